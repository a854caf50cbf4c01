package com.fentedex.moudle_home.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_home.R;

/**
 * 医生团队 (route /moudle_home/profile/DoctorTeamActivity), in its plainest form: the first commit only names the route.
 */
public class DoctorTeamActivity extends BaseActivity {

    String idOrg;
    String docOrgList;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("医生团队");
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
