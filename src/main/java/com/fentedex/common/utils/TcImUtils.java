package com.fentedex.common.utils;

import android.app.Activity;

import com.fentedex.common.constant.Globe;
import com.tencent.manager.TimLoginUtils;

/** Makes sure the doctor is logged in to IM before a chat opens. */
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
                        listener.onSuccess();
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        listener.onFail(errorCode, errorInfo);
                    }
                });
    }
}
