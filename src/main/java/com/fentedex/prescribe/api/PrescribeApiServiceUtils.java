/*
 * Gives callers the prescription API, created through LifeHttp's shared instance on each call.
 */
package com.fentedex.prescribe.api;

import com.jzgx.http.LifeHttp;

public class PrescribeApiServiceUtils {

    public static PrescribeApiService getApiService() {
        return LifeHttp.getInstance().createService(PrescribeApiService.class);
    }
}
