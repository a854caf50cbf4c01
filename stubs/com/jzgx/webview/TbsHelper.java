package com.jzgx.webview;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Stand-in for the X5 web view set-up helper (not served). There is no X5 core here and none can
 * be downloaded, so X5 is told to use the system WebView (QbSdk.forceSysWebView). Success means the
 * system WebView is usable: its provider answers with a default user agent; anything else, or an
 * error, reports failure. The callback runs at once, on the calling thread.
 */
public class TbsHelper {

    public static void initX5WebView(Application application, ITbsInit callback) {
        boolean usable;
        try {
            QbSdk.forceSysWebView();
            usable = !TextUtils.isEmpty(WebSettings.getDefaultUserAgent(application));
        } catch (Throwable e) {
            usable = false;
        }
        if (callback == null) {
            return;
        }
        if (usable) {
            callback.successful();
        } else {
            callback.failure();
        }
    }
}
