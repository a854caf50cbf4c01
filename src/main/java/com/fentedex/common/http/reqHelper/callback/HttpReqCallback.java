package com.fentedex.common.http.reqHelper.callback;

/**
 * Answer of one server call: onStart when it is sent, then onSuccess with the answer's data, or
 * onFailure with the server's code and message (isNetError when the server was not reached).
 */
public abstract class HttpReqCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public void onFailure(String code, String msg, boolean isNetError) {
    }
}
