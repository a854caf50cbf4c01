package com.huawei.agconnect.config;

import android.content.Context;

/**
 * Stand-in for Huawei AppGallery Connect config (not served): the app ships no
 * "agconnect-services.json" asset, so every value (e.g. "client/app_id") is null.
 */
public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /** The value at the '/'-separated path: always null, as there is no config file. */
    public String getString(String path) {
        return null;
    }
}
