package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 处方详情 (route target, a plain page). */
public class PrescribeDetailActivity extends PlainActivity {
    String content;

    public PrescribeDetailActivity() {
        super("处方详情");
    }
}
