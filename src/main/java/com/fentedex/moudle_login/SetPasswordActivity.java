package com.fentedex.moudle_login;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;

/**
 * Set-password page (route /moudle_login/profile/SetPasswordActivity), in its plainest form: the first commit only names the route.
 */
public class SetPasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        setPageTitle(getString(R.string.gxy_jzgx_set_password));
    }

    @Override
    public void onClick(View v) {
    }
}
