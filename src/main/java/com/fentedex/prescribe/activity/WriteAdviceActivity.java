package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 书写建议 (route target, a plain page). */
public class WriteAdviceActivity extends PlainActivity {
    String idPerform;

    public WriteAdviceActivity() {
        super("书写建议");
    }
}
