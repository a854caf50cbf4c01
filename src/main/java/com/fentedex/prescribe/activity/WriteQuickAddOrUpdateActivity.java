package com.fentedex.prescribe.activity;

/** 编辑快捷输入 (route target in its plainest form). */
public class WriteQuickAddOrUpdateActivity extends PlainPrescribeActivity {
    String cdMemoType;
    String cdMemoGroup;
    String memoStatus;
    String titleName;
    String dcomMemoVOSBean;

    public WriteQuickAddOrUpdateActivity() {
        super("编辑快捷输入");
    }
}
