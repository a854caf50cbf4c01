package com.fentedex.common.utils;

import android.app.Activity;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.google.gson.JsonObject;
import com.tencent.manager.TimLoginUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/** The doctor's IM login: before a chat opens, and again with a fresh account. */
public class TcImUtils {

    public interface OnLoginListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /** Logged in already: onSuccess at once; else logs in with the IM account the home page stored. */
    public static void checkLoginState(Activity activity, OnLoginListener listener) {
        if (TimLoginUtils.getInstance().isLogin()) {
            listener.onSuccess();
            return;
        }
        login(listener);
    }

    /**
     * Fetches the IM account again (e.g. after the user sig expired), stores it and logs in with
     * it; the listener (may be null) hears how the login ended.
     */
    public static void getImInfoDetail(RxAppCompatActivity activity, OnLoginListener listener) {
        HttpReqHelper.reqHttpResBean(activity, CommonApiServiceUtils.createService().getImInfoDetail(), new HttpReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject info) {
                SharedPreferenceUtils.putInt(Globe.IM_APP_ID, info.get(Globe.IM_APP_ID).getAsInt());
                SharedPreferenceUtils.putString(Globe.IM_USER_IDENTIFIER, info.get(Globe.IM_USER_IDENTIFIER).getAsString());
                SharedPreferenceUtils.putString(Globe.IM_USER_SIG, info.get(Globe.IM_USER_SIG).getAsString());
                login(listener);
            }

            @Override
            public void onFailure(String code, String failMsg, boolean isNetError) {
                if (listener != null) {
                    listener.onFail(-1, failMsg);
                }
            }
        });
    }

    private static void login(OnLoginListener listener) {
        TimLoginUtils.getInstance().login(SharedPreferenceUtils.getString(Globe.IM_USER_IDENTIFIER, ""),
                SharedPreferenceUtils.getString(Globe.IM_USER_SIG, ""), new TimLoginUtils.OnIMLoginListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoginIng() {
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        if (listener != null) {
                            listener.onFail(errorCode, errorInfo);
                        }
                    }
                });
    }
}
