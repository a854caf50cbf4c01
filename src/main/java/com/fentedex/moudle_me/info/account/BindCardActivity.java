package com.fentedex.moudle_me.info.account;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_me.R;

/**
 * Route target (module_me) in its plainest form: opens with its title.
 */
public class BindCardActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_me_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("绑定银行卡");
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
