/*
 * Hosts BaseInfoFragment in fl_me_content under the title 个人信息 and passes it the hospital chosen
 * in a picker started for result with REQUEST_HOSPITAL. The activity loads nothing and handles no
 * clicks itself; the fragment does that work.
 */
package com.fentedex.moudle_me.info.userInfo.baseInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.info.userInfo.baseInfo.fragment.BaseInfoFragment;

/**
 * The doctor's basic info: shows BaseInfoFragment and hands it the hospital the hospital picker
 * returns (request 2004).
 */
public class UserInfoActivity extends BaseActivity {
    public static final int REQUEST_HOSPITAL = 2004;
    private String cdHospital;
    private String nmHospital;
    private BaseInfoFragment baseInfoFragment;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_me_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("个人信息");
        baseInfoFragment = BaseInfoFragment.getInstance(true);
        // commitNow attaches the fragment at once, so baseInfoFragment is set and added before any
        // result can come back to onActivityResult.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_me_content, baseInfoFragment).commitNow();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a missing intent leaves the fragment's
        // hospital unchanged; the extras are read by the names cdHospital and nmHospital.
        if (requestCode == REQUEST_HOSPITAL && resultCode == RESULT_OK && data != null) {
            baseInfoFragment.setHospitalData(data.getStringExtra("cdHospital"), data.getStringExtra("nmHospital"));
        }
    }
}
