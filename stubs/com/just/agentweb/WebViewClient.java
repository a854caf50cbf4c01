package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebViewClient (not served): the platform WebViewClient as it is, so
 * subclasses override its methods and call super as usual.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    public WebViewClient() {
        super();
    }
}
