package com.fentedex.prescribe.activity;

/** 电子病历 (route target in its plainest form). */
public class OpenMedicRecordActivity extends PlainPrescribeActivity {
    String idPerform;

    public OpenMedicRecordActivity() {
        super("电子病历");
    }
}
