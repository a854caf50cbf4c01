package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** Stand-in for Tencent TUIKit (not served): short toast with the kit's app context (after TUIKit.init). */
public class ToastUtil {
    public static void toastShortMessage(final String message) {
        if (TUIKit.getAppContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TUIKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
