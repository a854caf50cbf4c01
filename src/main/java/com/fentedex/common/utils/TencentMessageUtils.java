package com.fentedex.common.utils;

import com.fentedex.common.bean.TencentCustomVo;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Date;

/** Unread-list entries and preview texts of IM messages. */
public class TencentMessageUtils {
    private static int notificationNumber;

    /** The entry of a consultation chat after the doctor sent msg to otherImId at time. */
    public static UnreadMessagesVo getUnreadMessagesVo(String orderId, String otherImId, MessageInfo msg, String time, int count) {
        UnreadMessagesVo vo = new UnreadMessagesVo();
        vo.orderId = orderId;
        vo.otherUserId = otherImId;
        vo.unNumber = count;
        vo.lastMsg = msg == null ? "" : getLastMsg(msg.getTimMessage());
        vo.lastTime = time;
        return vo;
    }

    /** The message as the chat lists preview it. */
    public static String getLastMsg(V2TIMMessage msg) {
        if (msg == null) {
            return "";
        }
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return msg.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                try {
                    return customVo(msg).showCustomText();
                } catch (RuntimeException e) {
                    return "[自定义消息]";
                }
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                return "[表情]";
            default:
                return "";
        }
    }

    /**
     * The entry of an incoming message with count 1. The order id is the one the sender's chat
     * put on the message (empty in a long-term chat).
     */
    public static UnreadMessagesVo getUnreadMessagesVo(V2TIMMessage msg) {
        return getUnreadMessagesVo(msg, 1);
    }

    public static UnreadMessagesVo getUnreadMessagesVo(V2TIMMessage msg, int count) {
        UnreadMessagesVo vo = new UnreadMessagesVo();
        vo.orderId = msg.getCloudCustomData();
        vo.otherUserId = msg.getUserID();
        vo.unNumber = count;
        vo.lastMsg = getLastMsg(msg);
        vo.lastTime = DateUtils.formatDateByFormat(new Date(msg.getTimestamp() * 1000), "yyyy-MM-dd HH:mm:ss");
        return vo;
    }

    /** A custom message the chat does not show (see ChatActivity): not counted as unread. Calls count. */
    public static boolean isNotHaveUnNumber(V2TIMMessage msg) {
        TencentCustomVo vo = customVo(msg);
        return vo != null && !TencentCustomVo.TencentCustomVoUtils.showCustomMessage(vo.msgId) && callData(vo) == null;
    }

    /** The order id of an audio or video call message, "0" for any other message. */
    public static String getAVCallOrderId(V2TIMMessage msg) {
        TencentCustomVo.Data data = callData(customVo(msg));
        return data == null || EmptyUtils.isEmpty(data._idOrder) ? "0" : data._idOrder;
    }

    /** A new number for each message notification of this run. */
    public static synchronized int getRecordNotificationNumber() {
        return ++notificationNumber;
    }

    private static TencentCustomVo customVo(V2TIMMessage msg) {
        if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(msg.getCustomElem().getData()), TencentCustomVo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static TencentCustomVo.Data callData(TencentCustomVo vo) {
        try {
            TencentCustomVo.Data data = vo == null || EmptyUtils.isEmpty(vo.data) ? null : vo.getData();
            return data != null && (data.isAudio() || data.isVideo()) ? data : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
