package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * About page (route /moudle_login/profile/AboutActivity), a plain page.
 */
public class AboutActivity extends PlainActivity {
    public AboutActivity() {
        super(R.string.gxy_jzgx_about);
    }
}
