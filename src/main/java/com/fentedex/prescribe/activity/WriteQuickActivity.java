package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 快捷输入 (route target, a plain page). */
public class WriteQuickActivity extends PlainActivity {

    public WriteQuickActivity() {
        super("快捷输入");
    }
}
