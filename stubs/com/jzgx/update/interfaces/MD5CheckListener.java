package com.jzgx.update.interfaces;

/** Stand-in for the in-house update library (not served): result of the downloaded file's MD5 check. */
public interface MD5CheckListener {
    void fileMd5CheckFail(String originMD5, String localMD5);

    void fileMd5CheckSuccess();
}
