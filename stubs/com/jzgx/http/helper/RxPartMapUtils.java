package com.jzgx.http.helper;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the vendor HTTP library's body helpers (not served): JSON request bodies.
 */
public class RxPartMapUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toRequestBodyOfMap(Map<String, String> map) {
        return toRequestBodyOfString(new Gson().toJson(map));
    }

    public static RequestBody toRequestBody(Map<String, Object> map) {
        return toRequestBodyOfString(new Gson().toJson(map));
    }

    public static RequestBody toRequestBodyOfString(String json) {
        return RequestBody.create(JSON, json);
    }
}
