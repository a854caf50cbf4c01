package com.fentedex.moudle_me.info.userInfo.authentication;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title.
 */
public class AuthenticationVActivity extends PlainActivity {
    public AuthenticationVActivity() {
        super("+V认证");
    }
}
