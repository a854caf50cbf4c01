package com.jzgx.webview;

/**
 * Stand-in for the web view helper's init callback (not served): told whether web pages can be
 * shown.
 */
public interface ITbsInit {

    void successful();

    void failure();
}
