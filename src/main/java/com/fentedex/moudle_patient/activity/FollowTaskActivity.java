package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_patient.R;

/**
 * 随访任务 (route /moudle_patient/profile/FollowTaskActivity), in its plainest form: the first commit only names the route.
 */
public class FollowTaskActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("随访任务");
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
