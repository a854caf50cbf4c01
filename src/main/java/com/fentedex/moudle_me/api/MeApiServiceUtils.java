/*
 * Gets MeApiService from the shared LifeHttp client.
 */
package com.fentedex.moudle_me.api;

import com.jzgx.http.LifeHttp;

public class MeApiServiceUtils {

    public static MeApiService getMeApiService() {
        return LifeHttp.getInstance().createService(MeApiService.class);
    }
}
