package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Stand-in for Tencent TUIKit (not served): app-level IM events, called on the main thread. The
 * in-process service never disconnects, so onDisconnected is never called.
 */
public abstract class IMEventListener {
    public void onNewMessage(V2TIMMessage msg) {
    }

    public void onForceOffline() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onUserSigExpired() {
    }
}
