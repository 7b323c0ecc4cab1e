/*
 * Plain stand-in of the WeChat sign-in and share service's callback activity (a sign-in
 * service, not rebuilt here): no one is signed in, so it logs that and finishes.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AbsWXCallbackActivity", "WeChat reply: not signed in");
        finish();
    }
}
