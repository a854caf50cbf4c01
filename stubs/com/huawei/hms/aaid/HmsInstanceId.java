package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * Stand-in for Huawei Mobile Services' push token (not served): there is no HMS on this host, so
 * the token is made here, one per install, kept in the app's preferences and the same on every
 * later call.
 */
public class HmsInstanceId {
    private final SharedPreferences store;

    private HmsInstanceId(Context context) {
        store = context.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    /** The install's token for the scope; the app id may be null, as the app ships no config file. */
    public String getToken(String appId, String scope) throws ApiException {
        synchronized (HmsInstanceId.class) {
            String key = "token_" + scope;
            String token = store.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                store.edit().putString(key, token).apply();
            }
            return token;
        }
    }
}
