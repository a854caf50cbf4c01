package com.fentedex.common.http.api;

import com.jzgx.http.LifeHttp;
import com.jzgx.http.helper.RxPartMapUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CommonApiServiceUtils {

    public static CommonApiService createService() {
        return LifeHttp.getInstance().createService(CommonApiService.class);
    }

    /** The body of a dictionary call for the codes (comma separated). */
    public static RequestBody getRequestBody(String cds) {
        Map<String, Object> body = new HashMap<>();
        body.put("cds", cds);
        return RxPartMapUtils.toRequestBody(body);
    }
}
