package com.fentedex.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

/**
 * Status bar styles. A coloured bar sits above the content; barFragmentTransparent draws the
 * page under a transparent bar (the page keeps a spacer sized by setStatusBarHeight). On a light
 * bar colour the bar's icons turn dark.
 */
public class StatuBarUtils {

    /** Full screen: the status bar is hidden. */
    public static void hideBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The fragment's screen gets a status bar of the colour resource, above the content. */
    public static void barFragment(Fragment fragment, int colorRes) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        setBarColor(activity, ContextCompat.getColor(activity, colorRes), false);
    }

    /** The fragment's screen is drawn under a transparent status bar with light icons. */
    public static void barFragmentTransparent(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        setBarColor(activity, Color.TRANSPARENT, true);
        setLightStatusBar(activity.getWindow(), false);
    }

    /**
     * A status bar of the colour resource above the content, and a window that shrinks for the
     * soft keyboard so the input row stays visible.
     */
    public static void barActivityWithKeyboard(Activity activity, int colorRes) {
        setBarColor(activity, ContextCompat.getColor(activity, colorRes), false);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** Makes the view exactly as tall as the status bar (a spacer for pages drawn under it). */
    public static void setStatusBarHeight(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void setBarColor(Activity activity, int color, boolean drawUnderBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (drawUnderBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
        if (Color.alpha(color) == 255) {
            setLightStatusBar(window, ColorUtils.calculateLuminance(color) > 0.5);
        }
    }

    /** Dark icons on the status bar when light is true, light icons otherwise. */
    private static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
