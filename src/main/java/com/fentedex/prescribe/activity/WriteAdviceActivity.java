package com.fentedex.prescribe.activity;

/** 书写建议 (route target in its plainest form). */
public class WriteAdviceActivity extends PlainPrescribeActivity {
    String idPerform;

    public WriteAdviceActivity() {
        super("书写建议");
    }
}
