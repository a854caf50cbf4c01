/*
 * Launches the login module's account screens (login, passwords, phone, about, account
 * cancellation and settings) by route path through ModuleRouter, none with extras, so each screen
 * starts with nothing from its caller.
 */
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
        // Every path here shares the "/moudle_login/profile/" prefix, written out in full each
        // time rather than kept in a constant.
        ModuleRouter.newInstance("/moudle_login/profile/LoginActivity").navigation();
    }

    /**
     * 设置密码页
     */
    public static void openSetPasswordActivity() {
        // Set password and modify password are separate routes; no flag picks between them.
        ModuleRouter.newInstance("/moudle_login/profile/SetPasswordActivity").navigation();
    }

    /**
     * 注册页
     */
    public static void openRegistActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/RegistActivity").navigation();
    }

    /**
     * 忘记密码页
     */
    public static void openForgetPasswordActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/ForgetPasswordActivity").navigation();
    }

    /**
     * 修改密码页
     */
    public static void openModifyPasswordActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/ModifyPasswordActivity").navigation();
    }

    /**
     * 更换手机号页
     */
    public static void openReplacePhoneActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/ReplacePhoneActivity").navigation();
    }

    /**
     * 关于页
     */
    public static void openAboutActivity() {
        // The about screen also lives under the login module's path.
        ModuleRouter.newInstance("/moudle_login/profile/AboutActivity").navigation();
    }

    /**
     * 注销账号页
     */
    public static void openLogOutActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/LogOutActivity").navigation();
    }

    /**
     * 设置页
     */
    public static void openSettingActivity() {
        ModuleRouter.newInstance("/moudle_login/profile/SettingActivity").navigation();
    }
}
