package com.fentedex.moudle_me.info.account;

import android.os.Bundle;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title and keeps its extras.
 */
public class DealPasswordActivity extends PlainActivity {
    private String title;

    public DealPasswordActivity() {
        super("");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(title);
    }
}
