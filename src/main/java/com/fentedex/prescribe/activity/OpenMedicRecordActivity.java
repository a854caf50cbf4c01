package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 电子病历 (route target in its plainest form). */
public class OpenMedicRecordActivity extends PlainActivity {
    String idPerform;

    public OpenMedicRecordActivity() {
        super("电子病历");
    }
}
