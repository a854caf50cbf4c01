package com.fentedex.moudle_home.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_home.R;

/**
 * 服务包详情 (route target whose code is not in the first commit): opens with the package's id.
 */
public class LoveRecommendDetailsActivity extends BaseActivity {
    String idSvs;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_love_recommend_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("服务包详情");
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
