package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (not served): result of an IM call, delivered on the main thread. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
