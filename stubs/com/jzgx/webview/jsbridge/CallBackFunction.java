package com.jzgx.webview.jsbridge;

/**
 * Stand-in for the JS bridge's answer channel (not served).
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
