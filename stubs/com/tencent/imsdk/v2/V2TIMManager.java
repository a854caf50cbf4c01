package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (not served): the way to its offline-push setting. */
public class V2TIMManager {
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }
}
