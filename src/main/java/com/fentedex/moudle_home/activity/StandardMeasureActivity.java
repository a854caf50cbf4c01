package com.fentedex.moudle_home.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 标准测量 (route /moudle_home/profile/StandardMeasureActivity), a plain page.
 */
public class StandardMeasureActivity extends PlainActivity {
    public StandardMeasureActivity() {
        super("标准测量");
    }
}
