package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * Set-password page (route /moudle_login/profile/SetPasswordActivity), a plain page.
 */
public class SetPasswordActivity extends PlainActivity {
    public SetPasswordActivity() {
        super(R.string.gxy_jzgx_set_password);
    }
}
