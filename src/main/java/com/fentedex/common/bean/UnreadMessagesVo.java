package com.fentedex.common.bean;

/**
 * 未读消息: one chat's unread count and last message. A chat with an orderId is a consultation
 * (order) chat, one without is a long-term chat.
 */
public class UnreadMessagesVo {
    public String otherUserId;
    public String orderId;
    public int unNumber;
    public String lastMsg;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String lastTime;
}
