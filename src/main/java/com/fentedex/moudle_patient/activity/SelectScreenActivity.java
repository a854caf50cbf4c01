package com.fentedex.moudle_patient.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 筛查 (route /moudle_patient/profile/SelectScreenActivity), in its plainest form.
 */
public class SelectScreenActivity extends PlainActivity {
    public SelectScreenActivity() {
        super("筛查");
    }
}
