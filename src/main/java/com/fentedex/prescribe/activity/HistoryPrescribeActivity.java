package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 处方记录 (route target, a plain page). */
public class HistoryPrescribeActivity extends PlainActivity {

    public HistoryPrescribeActivity() {
        super("处方记录");
    }
}
