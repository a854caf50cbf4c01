package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK (not served): a phone maker's push token with the push business
 * id the IM console gave that maker's push service.
 */
public class V2TIMOfflinePushConfig {
    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
