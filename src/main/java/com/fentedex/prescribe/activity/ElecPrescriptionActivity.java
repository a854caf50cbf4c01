package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 电子处方 (route target, a plain page). */
public class ElecPrescriptionActivity extends PlainActivity {
    String elecUrl;

    public ElecPrescriptionActivity() {
        super("电子处方");
    }
}
