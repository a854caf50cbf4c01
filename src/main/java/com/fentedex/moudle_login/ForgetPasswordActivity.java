package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * Forgot-password page (route /moudle_login/profile/ForgetPasswordActivity), a plain page.
 */
public class ForgetPasswordActivity extends PlainActivity {
    public ForgetPasswordActivity() {
        super(R.string.gxy_jzgx_forgot_password);
    }
}
