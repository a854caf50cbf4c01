/*
 * Builds the face-check endpoints through the shared LifeHttp instance, asking it for a new
 * service on each call.
 */
package com.fentedex.tencentface.api;

import com.jzgx.http.LifeHttp;

public class TencentFaceApiServiceUtils {

    public static TencentFaceApiService createService() {
        return LifeHttp.getInstance().createService(TencentFaceApiService.class);
    }
}
