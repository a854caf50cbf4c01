package com.fentedex.prescribe.activity;

/** 上传示例 (route target in its plainest form). */
public class AuthUploadDemoActivity extends PlainPrescribeActivity {
    int typeId;
    int claim;

    public AuthUploadDemoActivity() {
        super("上传示例");
    }
}
