package com.fentedex.prescribe.activity;

/** 编辑模板 (route target in its plainest form). */
public class WriteSelfStackAddOrUpdateActivity extends PlainPrescribeActivity {
    boolean isAdd;
    boolean isUpdate;

    public WriteSelfStackAddOrUpdateActivity() {
        super("编辑模板");
    }
}
