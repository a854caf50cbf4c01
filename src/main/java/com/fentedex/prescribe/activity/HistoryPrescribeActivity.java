package com.fentedex.prescribe.activity;

/** 处方记录 (route target in its plainest form). */
public class HistoryPrescribeActivity extends PlainPrescribeActivity {

    public HistoryPrescribeActivity() {
        super("处方记录");
    }
}
