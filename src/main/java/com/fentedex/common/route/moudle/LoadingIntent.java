package com.fentedex.common.route.moudle;

import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the start-up screens.
 */
public class LoadingIntent {
    /**
     * 引导页
     */
    public static void startGuideActivity() {
        ModuleRouter.newInstance("/loading/profile/GuideActivity").navigation();
    }
}
