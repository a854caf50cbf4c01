package com.fentedex.common.utils;

import android.os.SystemClock;

/** Filters out repeated taps. */
public class OneClickUtils {
    /** Taps closer than this to the last accepted tap are ignored. */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    /** Starts one interval in the past, so the very first tap is always accepted. */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when this tap comes within 500 ms of the last accepted one (the caller then ignores
     * it). Otherwise the tap is accepted, its time remembered, and false returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
