/*
 * Gets the home module's HomeApiService from the shared LifeHttp client.
 */
package com.fentedex.moudle_home.api;

import com.jzgx.http.LifeHttp;

public class HomeApiServiceUtils {

    public static HomeApiService createService() {
        return LifeHttp.getInstance().createService(HomeApiService.class);
    }
}
