package com.fentedex.common.route.moudle;

import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the app's main screen.
 */
public class MainIntent {
    /**
     * 主界面
     */
    public static void openMainActivity() {
        ModuleRouter.newInstance("/app/main/HomeActivity").navigation();
    }
}
