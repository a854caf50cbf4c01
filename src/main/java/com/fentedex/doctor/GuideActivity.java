package com.fentedex.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;

/**
 * Guide shown once, after the privacy terms are accepted: it records that the first launch is
 * over and leads to login.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.loading_activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hiddenTitleBar();
        ((ImageView) findViewById(R.id.iv_guide)).setImageResource(ProjectConfig.getLesseeGuideIcon());
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_enter).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        SharedPreferenceUtils.putIsFist(false);
    }

    @Override
    public void onClick(View v) {
        LoginIntent.openLoginActivity();
        finish();
    }
}
