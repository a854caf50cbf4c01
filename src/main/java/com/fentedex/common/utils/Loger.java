package com.fentedex.common.utils;

import android.util.Log;

/** The app's log: info lines under one tag. */
public class Loger {
    private static final String TAG = "Loger";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
