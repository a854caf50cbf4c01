package com.fentedex.common.route.moudle;

import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the login module.
 */
public class LoginIntent {
    /**
     * 登录页
     */
    public static void openLoginActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/LoginActivity").navigation();
    }

    /**
     * 设置密码页
     */
    public static void openSetPasswordActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/SetPasswordActivity").navigation();
    }
}
