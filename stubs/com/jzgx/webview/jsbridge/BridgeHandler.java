package com.jzgx.webview.jsbridge;

/**
 * Stand-in for the JS bridge's handler (not served): answers one named page message; the answer,
 * if any, goes through function.onCallBack.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
