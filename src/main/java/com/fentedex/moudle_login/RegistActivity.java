package com.fentedex.moudle_login;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;

/**
 * Register page (route /moudle_login/profile/RegistActivity), in its plainest form: the first commit only names the route.
 */
public class RegistActivity extends BaseActivity {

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
        setPageTitle(getString(R.string.gxy_jzgx_regist));
    }

    @Override
    public void onClick(View v) {
    }
}
