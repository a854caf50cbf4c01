package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * Register page (route /moudle_login/profile/RegistActivity), a plain page.
 */
public class RegistActivity extends PlainActivity {
    public RegistActivity() {
        super(R.string.gxy_jzgx_regist);
    }
}
