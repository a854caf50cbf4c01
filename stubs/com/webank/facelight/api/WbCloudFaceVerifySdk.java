package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the WeBank face check SDK (not served). The camera and the face can't be had:
 * initSdk logs in when the "inputData" of the bundle is complete and its order number was not
 * verified before; startWbFaceVerifySdk then passes once for that login and marks the order as
 * used. Answers come synchronously on the calling thread. Error codes: "41001" an input field is
 * missing, "41002" order number already verified, "41013" no login before the check.
 */
public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Set<String> verifiedOrders = new HashSet<>();
    private InputData session;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdk(Context context, Bundle bundle, WbCloudFaceVerifyLoginListener listener) {
        session = null;
        InputData in = bundle == null ? null : (InputData) bundle.getSerializable("inputData");
        String missing = in == null ? "inputData" : in.missingField();
        if (missing != null) {
            listener.onLoginFailed(new WbFaceError("41001", "参数缺失：" + missing));
            return;
        }
        if (verifiedOrders.contains(in.orderNo)) {
            listener.onLoginFailed(new WbFaceError("41002", "订单号已使用：" + in.orderNo));
            return;
        }
        session = in;
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceVerifyResult result;
        synchronized (this) {
            if (session == null) {
                result = new WbFaceVerifyResult(false, new WbFaceError("41013", "人脸识别未初始化"));
            } else {
                verifiedOrders.add(session.orderNo);
                session = null;
                result = new WbFaceVerifyResult(true, null);
            }
        }
        listener.onFinish(result);
    }

    /** What the app hands to initSdk in the bundle under "inputData". */
    public static class InputData implements Serializable {
        private final String faceId;
        private final String orderNo;
        private final String appId;
        private final String version;
        private final String nonce;
        private final String userId;
        private final String sign;
        private final FaceVerifyStatus.Mode mode;
        private final String keyLicence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }

        String missingField() {
            if (TextUtils.isEmpty(faceId)) return "faceId";
            if (TextUtils.isEmpty(orderNo)) return "orderNo";
            if (TextUtils.isEmpty(appId)) return "appId";
            if (TextUtils.isEmpty(version)) return "version";
            if (TextUtils.isEmpty(nonce)) return "nonce";
            if (TextUtils.isEmpty(userId)) return "userId";
            if (TextUtils.isEmpty(sign)) return "sign";
            if (mode == null) return "mode";
            if (TextUtils.isEmpty(keyLicence)) return "keyLicence";
            return null;
        }
    }
}
