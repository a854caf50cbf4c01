package com.fentedex.moudle_home.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_home.R;

/**
 * 服务包推荐 (route /moudle_home/profile/LoveRecommendActivity), in its plainest form: the first commit only names the route.
 */
public class LoveRecommendActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("服务包推荐");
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
