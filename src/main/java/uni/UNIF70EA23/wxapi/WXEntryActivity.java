/*
 * Empty subclass that adds no members; all of its behavior comes from AbsWXCallbackActivity.
 */
package uni.UNIF70EA23.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
