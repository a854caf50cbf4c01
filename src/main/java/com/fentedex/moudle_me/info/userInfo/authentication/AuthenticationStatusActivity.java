package com.fentedex.moudle_me.info.userInfo.authentication;

import android.os.Bundle;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: the state of the physician (is_V false) or +V
 * authentication, status 1 under review, 0 failed.
 */
public class AuthenticationStatusActivity extends PlainActivity {
    private int status;
    private boolean is_V;

    public AuthenticationStatusActivity() {
        super("");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle((is_V ? "+V认证" : "医师认证") + (status == 1 ? "审核中" : "未通过"));
    }
}
