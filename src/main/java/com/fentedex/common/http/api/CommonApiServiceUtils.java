package com.fentedex.common.http.api;

import com.jzgx.http.LifeHttp;

public class CommonApiServiceUtils {

    public static CommonApiService createService() {
        return LifeHttp.getInstance().createService(CommonApiService.class);
    }
}
