package com.tencent.qcloud.tim.uikit.base;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent TUIKit (not served): the registered chat controllers, process-wide. */
public class TUIKitListenerManager {
    private static final TUIKitListenerManager INSTANCE = new TUIKitListenerManager();
    private final List<TUIChatControllerListener> chatListeners = new ArrayList<>();

    public static TUIKitListenerManager getInstance() {
        return INSTANCE;
    }

    public void addChatListener(TUIChatControllerListener listener) {
        if (listener != null && !chatListeners.contains(listener)) {
            chatListeners.add(listener);
        }
    }

    public void removeChatListener(TUIChatControllerListener listener) {
        chatListeners.remove(listener);
    }

    /** A copy, in registration order. */
    public List<TUIChatControllerListener> getTUIChatListeners() {
        return new ArrayList<>(chatListeners);
    }
}
