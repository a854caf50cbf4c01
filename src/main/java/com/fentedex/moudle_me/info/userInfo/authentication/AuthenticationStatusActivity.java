package com.fentedex.moudle_me.info.userInfo.authentication;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_me.R;

/**
 * Route target (module_me) in its plainest form: the state of the physician (is_V false) or +V
 * authentication, status 1 under review, 0 failed.
 */
public class AuthenticationStatusActivity extends BaseActivity {
    private int status;
    private boolean is_V;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_me_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle((is_V ? "+V认证" : "医师认证") + (status == 1 ? "审核中" : "未通过"));
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }
}
