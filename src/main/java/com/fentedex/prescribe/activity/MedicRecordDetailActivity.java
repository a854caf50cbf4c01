package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 病历详情 (route target, a plain page). */
public class MedicRecordDetailActivity extends PlainActivity {
    String idPerform;

    public MedicRecordDetailActivity() {
        super("病历详情");
    }
}
