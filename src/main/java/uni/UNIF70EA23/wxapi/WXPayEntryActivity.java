/*
 * Empty subclass that adds no members; all of its behavior comes from AbsWXPayCallbackActivity.
 */
package uni.UNIF70EA23.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
