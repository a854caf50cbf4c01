package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 服务介绍 (route target, a plain page). */
public class ServiceIntructionActivity extends PlainActivity {

    public ServiceIntructionActivity() {
        super("服务介绍");
    }
}
