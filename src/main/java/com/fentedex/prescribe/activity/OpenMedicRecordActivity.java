package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 电子病历 (route target, a plain page). */
public class OpenMedicRecordActivity extends PlainActivity {
    String idPerform;

    public OpenMedicRecordActivity() {
        super("电子病历");
    }
}
