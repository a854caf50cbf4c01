package com.fentedex.prescribe.activity;

/** 病历详情 (route target in its plainest form). */
public class MedicRecordDetailActivity extends PlainPrescribeActivity {
    String idPerform;

    public MedicRecordDetailActivity() {
        super("病历详情");
    }
}
