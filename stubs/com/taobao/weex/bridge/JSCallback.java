/*
 * Plain stand-in of the script runtime's callback (not served by any registry): the runtime hands
 * one in with each call, and a module answers the script through it.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invokeAndKeepAlive(Object data);
}
