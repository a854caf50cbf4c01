package com.jzgx.webview.jsbridge;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Stand-in for the JS bridge's web view client (not served): the X5 client bound to its bridge
 * view. Page messages reach the bridge through its JavaScript interface, not through URLs, so
 * URL loading is left to the X5 client's defaults.
 */
public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
