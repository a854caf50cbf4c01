package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 处方详情 (route target in its plainest form). */
public class PrescribeDetailActivity extends PlainActivity {
    String content;

    public PrescribeDetailActivity() {
        super("处方详情");
    }
}
