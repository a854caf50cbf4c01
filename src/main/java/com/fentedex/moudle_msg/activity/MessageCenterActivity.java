package com.fentedex.moudle_msg.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.R;

/**
 * 消息中心 (route /moudle_msg/profile/MessageCenterActivity), in its plainest form: the first commit only names the route.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_home_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("消息中心");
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
