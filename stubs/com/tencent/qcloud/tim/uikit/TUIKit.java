package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for Tencent TUIKit (not served): kit start-up and the app's IMEventListeners, which it
 * feeds from the in-process IM service (BaseManager).
 */
public class TUIKit {
    private static Context appContext;
    private static final List<IMEventListener> listeners = new ArrayList<>();

    private static final BaseManager.Listener SERVICE_LISTENER = new BaseManager.Listener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            each(l -> l.onNewMessage(msg));
        }

        @Override
        public void onKickedOffline() {
            each(IMEventListener::onForceOffline);
        }

        @Override
        public void onUserSigExpired() {
            each(IMEventListener::onUserSigExpired);
        }
    };

    private static void each(Consumer<IMEventListener> call) {
        for (IMEventListener l : new ArrayList<>(listeners)) {
            call.accept(l);
        }
    }

    /**
     * TUIKit's init also takes a TUIKitConfigs argument, and this stub has no parameter for one.
     */
    public static void init(Context context, int sdkAppId) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TUIKitConstants.RECORD_DOWNLOAD_DIR = appContext.getFilesDir().getAbsolutePath() + "/record/download/";
        BaseManager.getInstance().initSDK(sdkAppId);
        BaseManager.getInstance().addListener(SERVICE_LISTENER);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** null removes every listener. */
    public static void removeIMEventListener(IMEventListener listener) {
        if (listener == null) {
            listeners.clear();
        } else {
            listeners.remove(listener);
        }
    }
}
