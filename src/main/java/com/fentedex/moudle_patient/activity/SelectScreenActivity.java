package com.fentedex.moudle_patient.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 筛查 (route /moudle_patient/profile/SelectScreenActivity), a plain page.
 */
public class SelectScreenActivity extends PlainActivity {
    public SelectScreenActivity() {
        super("筛查");
    }
}
