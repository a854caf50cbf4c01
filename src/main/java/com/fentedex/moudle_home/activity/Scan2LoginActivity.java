package com.fentedex.moudle_home.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_home.R;

/**
 * 扫码登录 (route /moudle_home/profile/Scan2LoginActivity), in its plainest form: the first commit only names the route.
 */
public class Scan2LoginActivity extends BaseActivity {

    String tag;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("扫码登录");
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
