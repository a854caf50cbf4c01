package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_patient.R;

/**
 * 筛查 (route /moudle_patient/profile/SelectScreenActivity), in its plainest form: the first commit only names the route.
 */
public class SelectScreenActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("筛查");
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
