package com.fentedex.moudle_login;

import com.fentedex.common.base.PlainActivity;

/**
 * Replace-phone page (route /moudle_login/profile/ReplacePhoneActivity), a plain page.
 */
public class ReplacePhoneActivity extends PlainActivity {
    public ReplacePhoneActivity() {
        super(R.string.gxy_jzgx_replace_phone);
    }
}
