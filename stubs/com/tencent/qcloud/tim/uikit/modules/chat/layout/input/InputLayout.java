package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.manager.BaseManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * Stand-in for Tencent TUIKit (not served): the chat input row built in code: quick-reply button
 * (tag "quick_send", hidden until enabled), text field and send button (tag "send"). Send turns the
 * text into a text message and hands it to the chat. There is no media ("more") panel, since photo,
 * camera, video and file sending need device pickers the stand-in does not have.
 */
public class InputLayout extends LinearLayout {

    public interface OnSendMessageListener {
        void onSendMessage(MessageInfo msg);
    }

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    /** Set by ChatLayout: where a built message goes to be sent. */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText inputText;
    private final TextView quickSend;
    private ChatInfo chatInfo;
    private MessageHandler messageHandler;
    private OnSendMessageListener onSendMessageListener;

    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        quickSend = new TextView(context);
        quickSend.setText("快捷回复");
        quickSend.setTag("quick_send");
        quickSend.setVisibility(GONE);
        inputText = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setTag("send");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        addView(quickSend);
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(send);
    }

    private void sendText() {
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
            return;
        }
        MessageInfo info = MessageInfoUtil.buildTextMessage(text);
        messageHandler.sendMessage(info);
        inputText.setText("");
        if (onSendMessageListener != null) {
            onSendMessageListener.onSendMessage(info);
        }
    }

    public EditText getInputText() {
        return inputText;
    }

    public void setQuickSendVisible(boolean visible) {
        quickSend.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setQuickSendClickListener(OnClickListener listener) {
        quickSend.setOnClickListener(listener);
    }

    /** No media panel in the stand-in, so there is no action to hide. */
    public void disableCaptureAction(boolean disable) {
    }

    /** No media panel in the stand-in, so there is no action to hide. */
    public void disableSendFileAction(boolean disable) {
    }

    /** No media panel in the stand-in, so there is no action to hide. */
    public void disableSendPhotoAction(boolean disable) {
    }

    /** No media panel in the stand-in, so there is no action to hide. */
    public void disableVideoRecordAction(boolean disable) {
    }

    /** Would open the "@" member picker of group chats; the stand-in has one-to-one chats only. */
    public void setStartActivityListener(OnStartActivityListener listener) {
    }

    /** Told of every message sent from the input, after it was handed to the chat. */
    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.onSendMessageListener = listener;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    /** Binds the input to a conversation and puts its saved draft back. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        String draft = BaseManager.getInstance().getConversationDraft(chatInfo.getId());
        inputText.setText(draft == null ? "" : draft);
    }

    /** Saves the typed text as the conversation's draft (empty text clears it). */
    public void setDraft() {
        if (chatInfo != null) {
            BaseManager.getInstance().setConversationDraft(chatInfo.getId(), inputText.getText().toString());
        }
    }
}
