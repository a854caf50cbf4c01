package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 处方记录 (route target in its plainest form). */
public class HistoryPrescribeActivity extends PlainActivity {

    public HistoryPrescribeActivity() {
        super("处方记录");
    }
}
