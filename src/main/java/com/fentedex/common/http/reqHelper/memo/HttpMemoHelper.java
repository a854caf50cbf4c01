/*
 * Builds the parameters for the memo query and save calls and sends each through
 * HttpReqHelper.reqHttpResBean, passing the outcome to the caller's memo callback without the
 * network flag. With showDialog true, each callback shows the screen's loading dialog in onStart
 * and dismisses it in onSuccess or onFailure, whichever ends the request.
 */
package com.fentedex.common.http.reqHelper.memo;

import android.text.TextUtils;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.reqHelper.callback.memo.HttpMemoQueryCallBack;
import com.fentedex.common.http.reqHelper.callback.memo.HttpMemoSaveCallBack;
import com.jzgx.http.helper.RxPartMapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The doctor's memos (备忘录): quick texts, templates and sign reasons, queried by type and group and
 * saved under the doctor. showDialog shows the screen's loading dialog while the request runs.
 */
public class HttpMemoHelper {

    /** Memo groups of the type and group; memoTitle narrows to titles holding it when not empty. */
    public static void queryWriteQuick(BaseActivity activity, String memoTitle, String cdMemoType, String cdMemoGroup,
                                       boolean showDialog, HttpMemoQueryCallBack callBack) {
        // cdMemoType and cdMemoGroup are always put in the map, even when null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("cdMemoType", cdMemoType);
        params.put("cdMemoGroup", cdMemoGroup);
        // An empty or null title leaves the memoTitle key out entirely rather than sending it
        // empty.
        if (!TextUtils.isEmpty(memoTitle)) {
            params.put("memoTitle", memoTitle);
        }
        HttpReqHelper.reqHttpResBean(activity, CommonApiServiceUtils.createService().queryWriteQuick(params),
                new HttpReqCallback<List<MemoEntity>>() {
                    @Override
                    public void onStart() {
                        if (showDialog) activity.showDialog();
                    }

                    @Override
                    public void onSuccess(List<MemoEntity> data) {
                        // Dismissed under the same showDialog check as in onStart, so a call made
                        // with showDialog false never touches the screen's dialog.
                        if (showDialog) activity.dismissDialog();
                        // The list goes to the caller as received, with no null check.
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        if (showDialog) activity.dismissDialog();
                        // isNetError is dropped here, so the memo callback cannot tell an
                        // unreachable server from a server error.
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /** Saves a memo (idMemo empty: a new one) of the type and group under the doctor idEmp. */
    public static void saveWriteQuick(BaseActivity activity, String cdMemoType, String cdMemoGroup, String idEmp, String idMemo,
                                      String memoContent, String memoStatus, String memoTitle, boolean showDialog,
                                      HttpMemoSaveCallBack callBack) {
        // Every field is put in the body, empty or not; idMemo is sent even when empty, which per
        // the method's doc is how a new memo is saved.
        Map<String, Object> body = new HashMap<>();
        body.put("cdMemoType", cdMemoType);
        body.put("cdMemoGroup", cdMemoGroup);
        body.put("idEmp", idEmp);
        body.put("idMemo", idMemo);
        body.put("memoContent", memoContent);
        body.put("memoStatus", memoStatus);
        body.put("memoTitle", memoTitle);
        // Unlike the query, which passes its map as it is, the save turns its map into a request
        // body through RxPartMapUtils.toRequestBody before handing it to the service.
        HttpReqHelper.reqHttpResBean(activity, CommonApiServiceUtils.createService().saveWriteQuick(RxPartMapUtils.toRequestBody(body)),
                new HttpReqCallback<Integer>() {
                    @Override
                    public void onStart() {
                        if (showDialog) activity.showDialog();
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        if (showDialog) activity.dismissDialog();
                        // A null result is passed as 0, e.g. an answer with no data reaches the
                        // caller as 0, which is not the 1 that marks a save.
                        callBack.onSuccess(data == null ? 0 : data);
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        if (showDialog) activity.dismissDialog();
                        callBack.onFailure(code, msg);
                    }
                });
    }
}
