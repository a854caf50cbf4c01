package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.prescribe.R;

/**
 * Base of the prescribe route targets in their plainest form: each opens with its title and takes
 * its route extras into its fields.
 */
abstract class PlainPrescribeActivity extends BaseActivity {
    private final String title;

    PlainPrescribeActivity(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_prescribe_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(title);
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
