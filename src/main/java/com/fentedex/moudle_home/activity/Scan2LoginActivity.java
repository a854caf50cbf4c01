package com.fentedex.moudle_home.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 扫码登录 (route /moudle_home/profile/Scan2LoginActivity), a plain page.
 */
public class Scan2LoginActivity extends PlainActivity {
    String tag;

    public Scan2LoginActivity() {
        super("扫码登录");
    }
}
