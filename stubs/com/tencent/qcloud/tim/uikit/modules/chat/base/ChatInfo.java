package com.tencent.qcloud.tim.uikit.modules.chat.base;

/** Stand-in for Tencent TUIKit (not served): which conversation a chat screen shows (id = the peer's IM user id). */
public class ChatInfo {
    private String chatName;
    private String id;

    /** V2TIMConversation.V2TIM_C2C or V2TIM_GROUP; the stand-in service has one-to-one chats only, so it is dropped. */
    public void setType(int type) {
    }

    public void setGroupType(String groupType) {
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
