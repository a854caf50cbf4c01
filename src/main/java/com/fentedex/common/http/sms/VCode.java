package com.fentedex.common.http.sms;

import okhttp3.ResponseBody;

/**
 * Answer of a request for an image code: the picture's bytes, or the error.
 */
public interface VCode {
    void onError(String errorNum, String msg);

    void onSuccess(ResponseBody body);
}
