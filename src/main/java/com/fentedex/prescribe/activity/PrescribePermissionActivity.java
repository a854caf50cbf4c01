package com.fentedex.prescribe.activity;

/** 开处方权限 (route target in its plainest form). */
public class PrescribePermissionActivity extends PlainPrescribeActivity {
    String idSvs;
    String idService;
    String cdSvs;

    public PrescribePermissionActivity() {
        super("开处方权限");
    }
}
