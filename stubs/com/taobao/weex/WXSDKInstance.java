/*
 * Plain stand-in of the script runtime's instance that hosts modules (not served by any
 * registry): it only carries the Context that the runtime hands to its modules.
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
