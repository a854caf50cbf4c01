package com.tencent.imsdk.v2;

import com.tencent.imsdk.manager.BaseManager;

/** Stand-in for the Tencent IM SDK (not served): the offline-push setting of the logged-in user. */
public class V2TIMOfflinePushManager {

    /** Keeps the phone maker's push token for the logged-in user (an error when nobody is). */
    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        BaseManager.getInstance().setOfflinePushConfig(config, callback);
    }
}
