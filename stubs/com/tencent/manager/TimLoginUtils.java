package com.tencent.manager;

import android.content.Context;

import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

/**
 * Stand-in for the vendor's Tencent IM wrapper (not served): init, login state, login and logout
 * over the in-process IM service (BaseManager), and the app's IM event listeners (via TUIKit).
 */
public class TimLoginUtils {

    public interface OnIMLoginListener {
        void onStart();

        void onLoginIng();

        void onSuccess();

        void onFail(int errorCode, String errorInfo);
    }

    private static final TimLoginUtils INSTANCE = new TimLoginUtils();

    public static TimLoginUtils getInstance() {
        return INSTANCE;
    }

    /** An app id of 0 or less leaves IM uninitialised, so login fails until a real id is set. */
    public void initTimSDK(Context context, int sdkAppId, boolean debug) {
        TUIKit.init(context, sdkAppId);
    }

    /** onStart and onLoginIng at once; onSuccess or onFail on the main thread afterwards. */
    public void login(String userId, String userSig, final OnIMLoginListener listener) {
        listener.onStart();
        listener.onLoginIng();
        BaseManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                listener.onFail(code, desc);
            }
        });
    }

    /** True from the moment a login is accepted until logout, kick-off or sig expiry. */
    public boolean isLogin() {
        return BaseManager.getInstance().getLoginUser() != null;
    }

    public void logout(V2TIMCallback callback) {
        BaseManager.getInstance().logout(callback);
    }

    public void addIMEventListener(IMEventListener listener) {
        TUIKit.addIMEventListener(listener);
    }
}
