package com.fentedex.prescribe.activity;

/** 服务介绍 (route target in its plainest form). */
public class ServiceIntructionActivity extends PlainPrescribeActivity {

    public ServiceIntructionActivity() {
        super("服务介绍");
    }
}
