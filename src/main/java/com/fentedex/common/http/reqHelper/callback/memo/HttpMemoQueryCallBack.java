package com.fentedex.common.http.reqHelper.callback.memo;

import com.fentedex.common.bean.MemoEntity;

import java.util.List;

/** Answer of a memo query: the memo groups found, or the failure. */
public interface HttpMemoQueryCallBack {
    void onSuccess(List<MemoEntity> response);

    void onFailure(String code, String message);
}
