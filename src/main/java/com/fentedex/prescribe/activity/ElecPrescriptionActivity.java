package com.fentedex.prescribe.activity;

/** 电子处方 (route target in its plainest form). */
public class ElecPrescriptionActivity extends PlainPrescribeActivity {
    String elecUrl;

    public ElecPrescriptionActivity() {
        super("电子处方");
    }
}
