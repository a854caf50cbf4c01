package com.fentedex.common.http.reqHelper.callback.memo;

/** Answer of a memo save: the server's result (1 saved), or the failure. */
public interface HttpMemoSaveCallBack {
    void onSuccess(int result);

    void onFailure(String code, String message);
}
