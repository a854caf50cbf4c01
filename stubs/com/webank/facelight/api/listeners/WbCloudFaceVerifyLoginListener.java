package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

/** Stand-in for the WeBank face check SDK (not served): answer to initSdk. */
public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
