package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics: the served SDK's classes lack the stack maps a host JVM needs, so
 * they don't load here. Events are kept in memory, as the analytics service can't be had.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(eventId + map);
    }

    public static void onKillProcess(Context context) {
        EVENTS.clear();
    }
}
