package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * Account log-off page (route /moudle_login/profile/LogOutActivity), a plain page.
 */
public class LogOutActivity extends PlainActivity {
    public LogOutActivity() {
        super(R.string.gxy_jzgx_log_off);
    }
}
