/*
 * Keeps one process-wide instance that remembers whether the maker is Huawei or Honor and holds
 * the latest push token. initThirdPush must run first, since prepareThirdPushToken returns at once
 * while the flag is false. On those devices it reads the app id from the AGConnect config in the
 * background, asks HMS for a token, stores it and tries to register it with the IM SDK.
 * setPushTokenToTIM sends only when both a token and an IM login exist, so it can be called again
 * after login.
 */
package com.fentedex.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fentedex.common.constant.TencentImConstant;
import com.fentedex.common.utils.Loger;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.manager.TimLoginUtils;

/**
 * Keeps the phone maker's push token for the IM service. Only Huawei phones have a push service
 * of their own here; others use the IM connection alone.
 */
public class ThirdPushTokenMgr {
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();
    private String thirdPushToken;
    private boolean huawei;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void initThirdPush(Context context) {
        // Compared without case, so "HUAWEI" or "Honor" also match.
        huawei = "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    /** Asks the phone maker's push service for a token, off the main thread. */
    public void prepareThirdPushToken(Activity activity) {
        if (!huawei) {
            return;
        }
        Context context = activity.getApplicationContext();
        // The HMS token request blocks, so it runs on its own thread, and setPushTokenToTIM runs
        // there too.
        new Thread(() -> {
            try {
                String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                // An empty token is neither stored nor sent.
                if (!TextUtils.isEmpty(token)) {
                    setThirdPushToken(token);
                    setPushTokenToTIM();
                }
            } catch (ApiException e) {
                Loger.i("get token failed, " + e);
            }
        }).start();
    }

    /** Hands the token to the IM service once both are there. */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken) || !TimLoginUtils.getInstance().isLogin()) {
            Loger.i("push token not sent: " + (TextUtils.isEmpty(thirdPushToken) ? "no token" : "IM not logged in"));
            return;
        }
        // The business id is held as a string; a non-numeric value makes parseLong throw
        // NumberFormatException.
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(Long.parseLong(TencentImConstant.HWImConfig.getPushBuzid()), thirdPushToken);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Loger.i("push token sent to IM: " + thirdPushToken);
            }

            @Override
            public void onError(int code, String desc) {
                Loger.i("push token not sent: " + code + " " + desc);
            }
        });
    }
}
