package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 编辑模板 (route target, a plain page). */
public class WriteSelfStackAddOrUpdateActivity extends PlainActivity {
    boolean isAdd;
    boolean isUpdate;

    public WriteSelfStackAddOrUpdateActivity() {
        super("编辑模板");
    }
}
