package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 开处方权限 (route target, a plain page). */
public class PrescribePermissionActivity extends PlainActivity {
    String idSvs;
    String idService;
    String cdSvs;

    public PrescribePermissionActivity() {
        super("开处方权限");
    }
}
