package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's set-up (the served SDK does not load on a host JVM, see MobclickAgent).
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
