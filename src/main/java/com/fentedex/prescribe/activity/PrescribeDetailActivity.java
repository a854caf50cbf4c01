package com.fentedex.prescribe.activity;

/** 处方详情 (route target in its plainest form). */
public class PrescribeDetailActivity extends PlainPrescribeActivity {
    String content;

    public PrescribeDetailActivity() {
        super("处方详情");
    }
}
