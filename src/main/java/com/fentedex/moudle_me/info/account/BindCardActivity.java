package com.fentedex.moudle_me.info.account;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title.
 */
public class BindCardActivity extends PlainActivity {
    public BindCardActivity() {
        super("绑定银行卡");
    }
}
