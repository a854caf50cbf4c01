package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** Stand-in for Huawei Mobile Services (not served): there is no HMS on this host, so no token is issued. */
public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("Huawei Mobile Services are not available here: no push token for appId="
                + appId + ", scope=" + scope);
    }
}
