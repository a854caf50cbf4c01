package com.tencent.imsdk.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (not served): the message record behind a V2TIMMessage. The
 * in-process service (BaseManager) fills id, seq and server time when it stores a message;
 * {@code msgID} stays a private field of this name because the app sets it by reflection.
 */
public class Message {
    private String msgID;
    private String senderUserID;
    private String receiverUserID;
    private boolean isMessageSender;
    private int messageStatus;
    private long clientTime;
    private long serverTime;
    private long seq;
    private String cloudCustomData;
    private final List<MessageBaseElement> messageBaseElements = new ArrayList<>();

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getSenderUserID() {
        return senderUserID;
    }

    public void setSenderUserID(String senderUserID) {
        this.senderUserID = senderUserID;
    }

    public String getReceiverUserID() {
        return receiverUserID;
    }

    public void setReceiverUserID(String receiverUserID) {
        this.receiverUserID = receiverUserID;
    }

    public boolean isMessageSender() {
        return isMessageSender;
    }

    public void setIsMessageSender(boolean isMessageSender) {
        this.isMessageSender = isMessageSender;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    /** Seconds. */
    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    /** Seconds; 0 until the service has stored the message. */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    /** A null element (a type the app does not map) is ignored. */
    public void addElement(MessageBaseElement element) {
        if (element != null) {
            messageBaseElements.add(element);
        }
    }

    public List<MessageBaseElement> getMessageBaseElements() {
        return messageBaseElements;
    }
}
