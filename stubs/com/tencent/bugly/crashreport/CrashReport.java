package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly crash reporting: the served SDK's native crash handler can't load on a host
 * JVM and its report server can't be had. Set-up does nothing; crashes go to the platform's
 * default handling.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String id, boolean debug) {
    }
}
