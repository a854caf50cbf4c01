/*
 * Shows short or long toasts through the application context, from plain or resource text.
 */
package com.fentedex.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts shown with the application context. Empty text shows nothing. A call from another thread
 * is posted to the main thread.
 */
public class ToastUtils {

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Null or empty text returns before any toast, including a string resource that is empty.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A toast needs a thread with a Looper, so any call off the main thread is posted to the
        // main looper rather than shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), text, duration).show();
                }
            });
        }
    }
}
