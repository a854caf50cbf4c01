package com.fentedex.moudle_me.info.account;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title.
 */
public class AccountActivity extends PlainActivity {
    public AccountActivity() {
        super("我的账户");
    }
}
