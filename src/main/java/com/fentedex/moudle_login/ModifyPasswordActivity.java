package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * Modify-password page (route /moudle_login/profile/ModifyPasswordActivity), a plain page.
 */
public class ModifyPasswordActivity extends PlainActivity {
    public ModifyPasswordActivity() {
        super(R.string.gxy_jzgx_modify_password);
    }
}
