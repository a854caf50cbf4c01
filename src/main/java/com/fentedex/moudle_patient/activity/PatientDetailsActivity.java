package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_patient.R;

/**
 * 患者详情 (route /moudle_patient/profile/PatientDetailsActivity), in its plainest form: the first commit only names the route.
 */
public class PatientDetailsActivity extends BaseActivity {

    String idPern;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("患者详情");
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
