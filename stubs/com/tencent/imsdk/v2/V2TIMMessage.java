package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.TextElement;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (not served): an IM message, a view over its Message record.
 * Nothing native; the in-process service (BaseManager) gives it id, seq, time and status.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    private final Message message = new Message();

    public V2TIMMessage() {
    }

    public Message getMessage() {
        return message;
    }

    private MessageBaseElement firstElement() {
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        return elements.isEmpty() ? null : elements.get(0);
    }

    /** Type of the first element, V2TIM_ELEM_TYPE_NONE when there is none. */
    public int getElemType() {
        MessageBaseElement first = firstElement();
        return first == null ? V2TIM_ELEM_TYPE_NONE : first.getElementType();
    }

    public V2TIMTextElem getTextElem() {
        MessageBaseElement first = firstElement();
        return first instanceof TextElement ? new V2TIMTextElem((TextElement) first) : null;
    }

    public V2TIMCustomElem getCustomElem() {
        MessageBaseElement first = firstElement();
        return first instanceof CustomElement ? new V2TIMCustomElem((CustomElement) first) : null;
    }

    public String getMsgID() {
        return message.getMsgID();
    }

    public long getSeq() {
        return message.getSeq();
    }

    /** Seconds: the server time once stored, else the client time. */
    public long getTimestamp() {
        return message.getServerTime() > 0 ? message.getServerTime() : message.getClientTime();
    }

    /** The other user of the one-to-one conversation (the receiver for own messages, else the sender). */
    public String getUserID() {
        return message.isMessageSender() ? message.getReceiverUserID() : message.getSenderUserID();
    }

    public boolean isSelf() {
        return message.isMessageSender();
    }

    public int getStatus() {
        return message.getMessageStatus();
    }

    public String getCloudCustomData() {
        return message.getCloudCustomData();
    }

    public void setCloudCustomData(String data) {
        message.setCloudCustomData(data);
    }
}
