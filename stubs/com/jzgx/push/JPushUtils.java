package com.jzgx.push;

import android.content.Context;

/**
 * Stand-in for the in-house push helper (not served). The push service can't be had, so initJPush
 * and setAlias do nothing.
 */
public class JPushUtils {

    public static boolean isCanJPush;

    public static void initJPush(Context context, boolean isDebug) {
    }

    public static void setAlias(Context context, String newAlias) {
    }
}
