package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng analytics: the served SDK's classes lack the stack maps a host JVM needs, so
 * they don't load here. Events go nowhere, as the analytics service can't be had.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onKillProcess(Context context) {
    }
}
