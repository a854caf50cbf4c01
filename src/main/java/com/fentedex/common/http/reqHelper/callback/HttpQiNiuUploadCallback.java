package com.fentedex.common.http.reqHelper.callback;

import java.util.List;

/**
 * Progress of an upload: each file's outcome, then the URLs of those that went up.
 */
public interface HttpQiNiuUploadCallback {
    void onStart();

    void onSingleSuccess(String url, String filePath);

    void onSingleFail(int index);

    void onComplete(List<String> listUrl, boolean hasFail);

    void onCancel();
}
