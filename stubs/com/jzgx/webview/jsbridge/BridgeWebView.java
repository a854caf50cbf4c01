package com.jzgx.webview.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JS bridge web view (not served), on the served X5 WebView (which falls back to
 * the system WebView here). Handlers are kept by name. A page message names a handler and carries
 * data; the handler gets the data and a CallBackFunction whose answer is recorded
 * ({@link #getCallbackAnswers()}) and sent back to the page as
 * {@code window.onAppBridgeAnswer(handlerName, callbackId, answer)} (evaluated, so the page's URL stays).
 * <p>
 * Pages send messages with {@code AppBridge.send(handlerName, data, callbackId)} (a JavaScript
 * interface); Java code (and tests) dispatch one with {@link #handleMessage}.
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "AppBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<String> answers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), JS_INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Dispatches one page message as if the page had sent it: the handler registered under
     * handlerName is called with data. Its answer is recorded, sent to the page, and also given to
     * callback (may be null). Returns false when no handler has that name.
     */
    public boolean handleMessage(String handlerName, String data, CallBackFunction callback) {
        return dispatch(handlerName, data, null, callback);
    }

    /** The answers handlers have given so far, oldest first. */
    public List<String> getCallbackAnswers() {
        synchronized (answers) {
            return new ArrayList<>(answers);
        }
    }

    private boolean dispatch(final String handlerName, String data, final String callbackId, final CallBackFunction callback) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                synchronized (answers) {
                    answers.add(answer);
                }
                sendToPage(handlerName, callbackId, answer);
                if (callback != null) {
                    callback.onCallBack(answer);
                }
            }
        });
        return true;
    }

    private void sendToPage(String handlerName, String callbackId, String answer) {
        final String script = "window.onAppBridgeAnswer&&window.onAppBridgeAnswer("
                + quote(handlerName) + "," + quote(callbackId) + "," + quote(answer) + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** What the page sees as window.AppBridge. Calls arrive off the main thread. */
    public class PageInterface {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId, null);
                }
            });
        }
    }
}
