package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 书写建议 (route target in its plainest form). */
public class WriteAdviceActivity extends PlainActivity {
    String idPerform;

    public WriteAdviceActivity() {
        super("书写建议");
    }
}
