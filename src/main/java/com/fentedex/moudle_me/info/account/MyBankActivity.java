package com.fentedex.moudle_me.info.account;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title and keeps its extras.
 */
public class MyBankActivity extends PlainActivity {
    private String noCard;
    private int fromPage;

    public MyBankActivity() {
        super("我的银行卡");
    }
}
