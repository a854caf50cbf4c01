package com.fentedex.common.http.sms;

/**
 * Answer of a request for an SMS code: the server's data ("0000000205" when an image code must be
 * entered first), or its error.
 */
public interface SmsCode {
    void onError(String errorNum, String msg);

    void onSuccess(String data);
}
