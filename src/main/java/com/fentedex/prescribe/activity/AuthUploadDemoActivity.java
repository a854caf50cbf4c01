package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 上传示例 (route target, a plain page). */
public class AuthUploadDemoActivity extends PlainActivity {
    int typeId;
    int claim;

    public AuthUploadDemoActivity() {
        super("上传示例");
    }
}
