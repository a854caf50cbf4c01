package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * Stand-in for Tencent TUIKit (not served): the chat view, a vertical LinearLayout built in code
 * (title bar, message list, input row) with its ChatManagerKit over the in-process IM service.
 * Usable from XML (Context, AttributeSet).
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ChatManagerKit chatManager;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chatManager = new ChatManagerKit(this);
    }

    /** Wires the input's send to the chat and older-message loading to the list's top. */
    public void initDefault() {
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                chatManager.sendMessage(msg);
            }
        });
        messageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore(int type) {
                ChatProvider provider = chatManager.getChatProvider();
                List<MessageInfo> shown = provider == null ? null : provider.getDataSource();
                chatManager.loadChatMessages(shown == null || shown.isEmpty() ? null : shown.get(0));
            }

            @Override
            public boolean isListEnd(int position) {
                return !chatManager.netHaveMore;
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    /** Opens the conversation: title, draft, live messages and the first page (next main-loop turn). */
    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.setTitle(chatInfo.getChatName());
        inputLayout.setChatInfo(chatInfo);
        chatManager.setChatInfo(chatInfo);
    }

    public void setDataProvider(ChatProvider provider) {
        messageLayout.setDataProvider(provider);
    }

    public void exitChat() {
        chatManager.destroyChat();
        AudioPlayer.getInstance().stopPlay();
    }
}
