package com.fentedex.common.utils;

import android.content.Context;

/** Screen sizes and dp conversion. */
public class ScreenUtils {

    /** dp to pixels at the screen's density, rounded (negative values too). */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
