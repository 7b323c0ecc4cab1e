/*
 * Plain stand-in of the WeChat pay service's callback activity (a billing service, not rebuilt
 * here): it always answers unpaid (RESULT_CANCELED), logs that no payment took place and finishes.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AbsWXPayCallbackActivity", "WeChat pay reply: no payment took place");
        setResult(RESULT_CANCELED);
        finish();
    }
}
