package com.fentedex.moudle_me.info.account;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title and keeps its extras.
 */
public class WithdrawalActivity extends PlainActivity {
    private String balance;

    public WithdrawalActivity() {
        super("我要提现");
    }
}
