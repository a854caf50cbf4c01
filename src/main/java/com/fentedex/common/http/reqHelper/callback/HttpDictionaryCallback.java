package com.fentedex.common.http.reqHelper.callback;

import java.util.LinkedHashMap;

/** Answer of a dictionary call: the items of each asked code, keyed by the code. */
public interface HttpDictionaryCallback {
    void onStart();

    void onSuccess(LinkedHashMap<String, Object> result);

    void onFailure(String errorCode, String msg, boolean netError);
}
