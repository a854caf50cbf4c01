package com.fentedex.moudle_home.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_home.R;

/**
 * 标准测量 (route /moudle_home/profile/StandardMeasureActivity), in its plainest form: the first commit only names the route.
 */
public class StandardMeasureActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("标准测量");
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
