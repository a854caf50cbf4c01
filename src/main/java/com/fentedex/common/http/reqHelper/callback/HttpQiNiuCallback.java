package com.fentedex.common.http.reqHelper.callback;

import com.fentedex.common.bean.BarrelVo;

/**
 * Answer of an upload-token request.
 */
public interface HttpQiNiuCallback {
    void onStart();

    void onSuccess(BarrelVo vo);

    void onFailure(String code, String message, boolean isNetError);
}
