package com.fentedex.moudle_me.info.account;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title.
 */
public class AccountBankActivity extends PlainActivity {
    public AccountBankActivity() {
        super("账户银行卡");
    }
}
