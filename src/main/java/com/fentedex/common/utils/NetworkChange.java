package com.fentedex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

/**
 * Tells one listener each time the device's connection changes (the system's connectivity
 * broadcast), with which kind of network is connected.
 */
public class NetworkChange {
    private static final NetworkChange INSTANCE = new NetworkChange();
    private OnNetWorkChange onNetWorkChange;
    private Context registeredOn;

    public interface OnNetWorkChange {
        /**
         * wifi, mobile, other: 1 when that kind is the connected network, else 0; type: the active
         * network's ConnectivityManager type, -1 without one; main: 1 when any network is connected.
         */
        void onChange(int wifi, int mobile, int other, int type, int main);
    }

    public static NetworkChange getInstance() {
        return INSTANCE;
    }

    /** The listener replaces the one before; the app listens to the broadcast from the first call on. */
    public void setOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        this.onNetWorkChange = onNetWorkChange;
        if (registeredOn != Utils.getApp()) {
            registeredOn = Utils.getApp();
            registeredOn.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyChange(context);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @SuppressWarnings("deprecation")
    private void notifyChange(Context context) {
        if (onNetWorkChange == null) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        int type = info == null ? -1 : info.getType();
        int wifi = connected && type == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        int mobile = connected && type == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
        onNetWorkChange.onChange(wifi, mobile, connected && wifi + mobile == 0 ? 1 : 0, type, connected ? 1 : 0);
    }
}
