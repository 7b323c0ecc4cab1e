/*
 * Plain stand-in of the script runtime's module base class (not served by any registry): the
 * runtime creates a module and sets mWXSDKInstance before it calls the module's methods.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
