package com.fentedex.common.utils;

import com.fentedex.common.bean.TencentCustomVo;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** Unread-list entries and preview texts of IM messages. */
public class TencentMessageUtils {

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
                    return new Gson().fromJson(new String(msg.getCustomElem().getData()), TencentCustomVo.class).showCustomText();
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
}
