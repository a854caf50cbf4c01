package com.tencent.imsdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jzgx.http.LifeHttp;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.TextElement;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

/**
 * Stand-in for the Tencent IM SDK (not served; the real one is native): the one process-wide IM
 * service, in process. It keeps the app id, the logged-in user, one-to-one conversations (per
 * logged-in user and peer) with id, seq, time, sender and status, drafts, and each user's
 * offline-push config (the phone maker's push token). Results and listener calls are posted to the
 * main looper (under Robolectric they run when the looper idles).
 *
 * Like the real service's after-send callback, every stored message is reported to the app's
 * server (the server.url setting), which keeps the chat history from these reports.
 *
 * There is no IM server, so {@link #deliver}, {@link #forceOffline} and {@link #expireUserSig}
 * stand for what the server would push; tests and the app's demo call them.
 */
public class BaseManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_REVOKE_NOT_ALLOWED = 20016;

    /** What the service tells its listeners; every method does nothing unless overridden. */
    public abstract static class Listener {
        /** A message from another user reached the logged-in user. */
        public void onNewMessage(V2TIMMessage msg) {
        }

        public void onKickedOffline() {
        }

        public void onUserSigExpired() {
        }
    }

    private static final BaseManager INSTANCE = new BaseManager();

    private int sdkAppId;
    private String loginUser;
    private long msgCounter;
    private final Random random = new Random();
    private final Map<String, List<V2TIMMessage>> conversations = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();
    private final Map<String, V2TIMOfflinePushConfig> offlinePushConfigs = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    /** Records the app id; an id of 0 or less leaves the SDK uninitialised (login then fails). */
    public synchronized boolean initSDK(int sdkAppId) {
        this.sdkAppId = sdkAppId;
        return sdkAppId > 0;
    }

    /** Closes the SDK: forgets the app id and the logged-in user. Stored messages stay. */
    public synchronized void unInitSDK() {
        sdkAppId = 0;
        loginUser = null;
    }

    /** Any non-empty user sig is accepted (it can't be checked without the app's secret key). */
    public synchronized void login(String userId, String userSig, V2TIMCallback callback) {
        if (sdkAppId <= 0) {
            postError(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            postError(callback, ERR_INVALID_PARAMETERS, "invalid userID or userSig");
        } else {
            loginUser = userId;
            postSuccess(callback);
        }
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        postSuccess(callback);
    }

    /** The logged-in user, null when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** Keeps the offline-push config for the logged-in user. */
    public synchronized void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        offlinePushConfigs.put(loginUser, config);
        postSuccess(callback);
    }

    public synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Sends a one-to-one message from the logged-in user to receiver and stores it in that conversation. */
    public synchronized void sendMessage(final V2TIMMessage msg, String receiver, final V2TIMCallback callback) {
        final Message m = msg.getMessage();
        m.setIsMessageSender(true);
        m.setSenderUserID(loginUser);
        m.setReceiverUserID(receiver);
        m.setClientTime(System.currentTimeMillis() / 1000);
        if (loginUser == null || TextUtils.isEmpty(receiver)) {
            m.setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
            if (loginUser == null) {
                postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            } else {
                postError(callback, ERR_INVALID_PARAMETERS, "no receiver");
            }
            return;
        }
        store(loginUser, receiver, msg);
        m.setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_SENDING);
        post(new Runnable() {
            @Override
            public void run() {
                m.setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Stands for the IM server pushing a message from another user (e.g. a patient) to the
     * logged-in user: the message is stored in that conversation and listeners get onNewMessage.
     * Build the message with new V2TIMMessage() and getMessage().addElement(...) (or
     * MessageInfoUtil.buildTextMessage(text).getTimMessage()). Returns false, storing nothing,
     * when nobody is logged in. Used by tests and the app's demo only.
     */
    public synchronized boolean deliver(String fromUserId, final V2TIMMessage msg) {
        if (loginUser == null || TextUtils.isEmpty(fromUserId)) {
            return false;
        }
        Message m = msg.getMessage();
        m.setIsMessageSender(false);
        m.setSenderUserID(fromUserId);
        m.setReceiverUserID(loginUser);
        if (m.getClientTime() == 0) {
            m.setClientTime(System.currentTimeMillis() / 1000);
        }
        store(loginUser, fromUserId, msg);
        m.setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        tell(l -> l.onNewMessage(msg));
        return true;
    }

    /** Stands for the server signing the user out because the account logged in elsewhere. */
    public synchronized void forceOffline() {
        loginUser = null;
        tell(Listener::onKickedOffline);
    }

    /** Stands for the server rejecting the user sig as expired; the user is logged out. */
    public synchronized void expireUserSig() {
        loginUser = null;
        tell(Listener::onUserSigExpired);
    }

    /**
     * Up to count stored messages of the logged-in user's conversation with peer, oldest first,
     * that come before last (the newest ones when last is null). A last message that is not stored
     * here (e.g. rebuilt from the app's server) is placed by its timestamp.
     */
    public synchronized List<V2TIMMessage> getC2CHistoryMessageList(String peer, int count, V2TIMMessage last) {
        List<V2TIMMessage> list = conversations.get(key(loginUser, peer));
        if (loginUser == null || list == null) {
            return new ArrayList<>();
        }
        int end = list.size();
        if (last != null) {
            end = indexOf(list, last.getMsgID());
            if (end < 0) {
                end = 0;
                while (end < list.size() && list.get(end).getTimestamp() < last.getTimestamp()) {
                    end++;
                }
            }
        }
        return new ArrayList<>(list.subList(Math.max(0, end - count), end));
    }

    /** Revokes one of the logged-in user's own sent messages (marks it, and its stored copy, revoked). */
    public synchronized void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!msg.isSelf() || msg.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            postError(callback, ERR_REVOKE_NOT_ALLOWED, "only own sent messages can be revoked");
            return;
        }
        msg.getMessage().setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
        List<V2TIMMessage> list = conversations.get(key(loginUser, msg.getUserID()));
        if (list != null) {
            int i = indexOf(list, msg.getMsgID());
            if (i >= 0) {
                list.get(i).getMessage().setMessageStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
            }
        }
        postSuccess(callback);
    }

    /** Saves (or, for empty text, clears) the draft of the conversation with peer. */
    public synchronized void setConversationDraft(String peer, String draft) {
        if (TextUtils.isEmpty(draft)) {
            drafts.remove(key(loginUser, peer));
        } else {
            drafts.put(key(loginUser, peer), draft);
        }
    }

    public synchronized String getConversationDraft(String peer) {
        return drafts.get(key(loginUser, peer));
    }

    private void store(String owner, String peer, V2TIMMessage msg) {
        String k = key(owner, peer);
        List<V2TIMMessage> list = conversations.get(k);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(k, list);
        }
        Message m = msg.getMessage();
        long now = System.currentTimeMillis() / 1000;
        m.setSeq(list.isEmpty() ? 1 : list.get(list.size() - 1).getSeq() + 1);
        m.setServerTime(now);
        // Three dash-separated parts, like the real ids (the app's withdraw key reads the third).
        m.setMsgID((++msgCounter) + "-" + now + "-" + random.nextInt(1000000000));
        list.add(msg);
        notifyServer(msg);
    }

    /**
     * The after-send callback: POSTs the message (text and custom elements) to the app server's
     * basedata/message/im/callback; nothing when server.url is not set. A lost report only leaves
     * the message out of the server's history.
     */
    private static void notifyServer(V2TIMMessage msg) {
        String server = System.getProperty(LifeHttp.SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return;
        }
        Message m = msg.getMessage();
        try {
            JSONArray body = new JSONArray();
            for (MessageBaseElement e : m.getMessageBaseElements()) {
                if (e instanceof TextElement) {
                    body.put(new JSONObject().put("MsgType", "TIMTextElem")
                            .put("MsgContent", new JSONObject().put("Text", ((TextElement) e).getTextContent())));
                } else if (e instanceof CustomElement) {
                    body.put(new JSONObject().put("MsgType", "TIMCustomElem")
                            .put("MsgContent", new JSONObject().put("Data", new String(((CustomElement) e).getData(), StandardCharsets.UTF_8))));
                }
            }
            JSONObject callback = new JSONObject().put("CallbackCommand", "C2C.CallbackAfterSendMsg")
                    .put("From_Account", m.getSenderUserID()).put("To_Account", m.getReceiverUserID())
                    .put("MsgSeq", m.getSeq()).put("MsgRandom", m.getMsgID().split("-")[2]).put("MsgTime", m.getServerTime())
                    .put("MsgId", m.getMsgID()).put("CloudCustomData", m.getCloudCustomData() == null ? "" : m.getCloudCustomData())
                    .put("MsgBody", body);
            HttpURLConnection c = (HttpURLConnection) new URL(new URL(server), "basedata/message/im/callback").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(callback.toString().getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException | JSONException e) {
            Log.w("BaseManager", "after-send callback failed", e);
        }
    }

    private static int indexOf(List<V2TIMMessage> list, String msgID) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getMsgID(), msgID)) {
                return i;
            }
        }
        return -1;
    }

    private static String key(String owner, String peer) {
        return owner + "\n" + peer;
    }

    /** Posts call for each listener registered now. */
    private void tell(final Consumer<Listener> call) {
        final List<Listener> copy = new ArrayList<>(listeners);
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : copy) {
                    call.accept(l);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void postSuccess(final V2TIMCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private static void postError(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }
}
