package com.fentedex.common.utils;

import android.app.Activity;

/**
 * The app's activity stack. It hands on to utilcode's stack, which follows every activity through
 * the lifecycle callbacks that com.blankj.utilcode.util.Utils registers on the application.
 */
public class ActivityUtils {

    /** Finishes every activity still open. */
    public static void finishAllActivity() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    /** The activity in front, or null when none is open. */
    public static Activity getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    /** True when the activity in front is of exactly this class. */
    public static boolean isActivityTop(Class<?> clazz) {
        Activity top = getTopActivity();
        return top != null && top.getClass() == clazz;
    }

    /** Finishes every open activity of this class. */
    public static void finishActivity(Class<? extends Activity> clazz) {
        com.blankj.utilcode.util.ActivityUtils.finishActivity(clazz);
    }
}
