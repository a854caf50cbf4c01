package com.jzgx.push;

import android.content.Context;

/**
 * Stand-in for the in-house push helper (not served). The push service can't be had: initJPush
 * and setAlias only keep their values in this process, and both do nothing while isCanJPush is false.
 */
public class JPushUtils {

    public static boolean isCanJPush;

    private static boolean started;
    private static boolean debug;
    private static String alias;

    public static void initJPush(Context context, boolean isDebug) {
        if (!isCanJPush) return;
        started = true;
        debug = isDebug;
    }

    public static void setAlias(Context context, String newAlias) {
        if (!isCanJPush) return;
        alias = newAlias;
    }
}
