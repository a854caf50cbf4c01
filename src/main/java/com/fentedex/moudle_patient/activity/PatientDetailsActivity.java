package com.fentedex.moudle_patient.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 患者详情 (route /moudle_patient/profile/PatientDetailsActivity), a plain page.
 */
public class PatientDetailsActivity extends PlainActivity {
    String idPern;

    public PatientDetailsActivity() {
        super("患者详情");
    }
}
