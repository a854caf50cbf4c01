package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * Stand-in for Tencent TUIKit (not served): the logic of one chat screen over the in-process IM
 * service (BaseManager): loads history pages, sends, revokes, and adds messages that arrive from
 * the peer while the chat is open.
 */
public class ChatManagerKit {
    private static final int PAGE_COUNT = 20;

    /** Called with the kit's own page of stored messages; the app adds pages to the provider, then calls back. */
    public interface OnLoadMsgListener {
        void onLoadMsg(List<MessageInfo> msgInfoList, IUIKitCallBack callBack);
    }

    /** True while a page is loading; the app clears it when it has added its page. */
    public boolean mIsLoading;
    /** Whether older history may exist; the list asks for more only while true. */
    public boolean netHaveMore = true;
    /** Set by the app when a page came from its own server. */
    public boolean messageListFromService;

    private final ChatLayout layout;
    private ChatInfo chatInfo;
    private ChatProvider provider;
    private String orderId;
    private boolean chatFragmentShow;
    private OnLoadMsgListener loadMsgListener;

    private final BaseManager.Listener serviceListener = new BaseManager.Listener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            if (chatInfo == null || !TextUtils.equals(chatInfo.getId(), msg.getUserID())) {
                return;
            }
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg);
            if (info != null) {
                provider.addMessageInfo(info);
                if (chatFragmentShow) {
                    layout.getMessageLayout().scrollToEnd();
                }
            }
        }
    };

    public ChatManagerKit(ChatLayout layout) {
        this.layout = layout;
    }

    /** Starts the chat: new provider, live messages on, first page loaded on the next main-loop turn. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        provider = new ChatProvider();
        mIsLoading = false;
        netHaveMore = true;
        BaseManager.getInstance().addListener(serviceListener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadChatMessages(null);
            }
        });
    }

    /** Stamped on every message sent from this chat, as its cloud custom data. */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLoadMsgListener(OnLoadMsgListener listener) {
        this.loadMsgListener = listener;
    }

    /** Whether the chat screen is in front; new messages from the peer then scroll the list to them. */
    public void setChatFragmentShow(boolean show) {
        this.chatFragmentShow = show;
    }

    public ChatProvider getChatProvider() {
        return provider;
    }

    /** Makes sure there is a provider and appends info to it when not null. */
    public void addMsgInfoToChatProvider(MessageInfo info) {
        if (provider == null) {
            provider = new ChatProvider();
        }
        if (info != null) {
            provider.addMessageInfo(info);
        }
    }

    /** Loads the page of stored messages before last (the newest page when last is null). */
    public void loadChatMessages(final MessageInfo last) {
        if (chatInfo == null || mIsLoading) {
            return;
        }
        mIsLoading = true;
        List<V2TIMMessage> page = BaseManager.getInstance().getC2CHistoryMessageList(chatInfo.getId(), PAGE_COUNT,
                last == null ? null : last.getTimMessage());
        List<MessageInfo> infos = MessageInfoUtil.TIMMessages2MessageInfos(page, false);
        IUIKitCallBack done = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                layout.setDataProvider(provider);
                if (last == null) {
                    layout.getMessageLayout().scrollToEnd();
                }
            }
        };
        if (loadMsgListener != null) {
            loadMsgListener.onLoadMsg(infos, done);
        } else {
            provider.addMessageList(infos, true);
            netHaveMore = page.size() >= PAGE_COUNT;
            mIsLoading = false;
            done.onSuccess(provider);
        }
    }

    /** Shows the message at once and sends it to the chat's peer; the row follows its status. */
    public void sendMessage(MessageInfo info) {
        if (chatInfo == null) {
            return;
        }
        V2TIMMessage timMessage = info.getTimMessage();
        if (orderId != null) {
            timMessage.setCloudCustomData(orderId);
        }
        provider.addMessageInfo(info);
        layout.getMessageLayout().scrollToEnd();
        BaseManager.getInstance().sendMessage(timMessage, chatInfo.getId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                provider.notifyChanged();
            }

            @Override
            public void onError(int code, String desc) {
                provider.notifyChanged();
            }
        });
    }

    /** Revokes an own sent message; on success its row shows the revoke notice. */
    public void revokeMessage(int position, MessageInfo messageInfo) {
        BaseManager.getInstance().revokeMessage(messageInfo.getTimMessage(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                provider.notifyChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("撤回失败：" + desc);
            }
        });
    }

    /** Ends the chat: no more live messages or loads. */
    public void destroyChat() {
        BaseManager.getInstance().removeListener(serviceListener);
        chatInfo = null;
    }
}
