package com.fentedex.prescribe.activity;

/** 快捷输入 (route target in its plainest form). */
public class WriteQuickActivity extends PlainPrescribeActivity {

    public WriteQuickActivity() {
        super("快捷输入");
    }
}
