package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 服务介绍 (route target in its plainest form). */
public class ServiceIntructionActivity extends PlainActivity {

    public ServiceIntructionActivity() {
        super("服务介绍");
    }
}
