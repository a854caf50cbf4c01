package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.message.TextElement;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent TUIKit (not served): turns IM messages into list items. Registered chat
 * controllers are asked first; otherwise the element type decides.
 */
public class MessageInfoUtil {

    /** Messages without a shown element are left out. */
    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> timMessages, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (timMessages != null) {
            for (V2TIMMessage timMessage : timMessages) {
                MessageInfo info = TIMMessage2MessageInfo(timMessage);
                if (info != null) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            return null;
        }
        for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
            IBaseInfo info = listener.createCommonInfoFromTimMessage(timMessage);
            if (info instanceof MessageInfo) {
                return (MessageInfo) info;
            }
        }
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, timMessage);
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                V2TIMTextElem text = timMessage.getTextElem();
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(text.getText() == null ? "" : text.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                info.setExtra("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_FACE);
                info.setExtra("[表情]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                info.setExtra("[自定义消息]");
                break;
            // Video, file and other element types give null in this stub, so lists leave them out;
            // TUIKit builds list items for video and file messages.
            default:
                return null;
        }
        return info;
    }

    public static void setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage timMessage) {
        // Sets only the message and the self flag in this stub, unlike TUIKit, which also fills
        // the id, sender, time and send status from the message.
        info.setTimMessage(timMessage);
        info.setSelf(timMessage.isSelf());
    }

    /** A new outgoing text message (not sent yet). */
    public static MessageInfo buildTextMessage(String text) {
        V2TIMMessage timMessage = new V2TIMMessage();
        TextElement element = new TextElement();
        element.setTextContent(text);
        timMessage.getMessage().addElement(element);
        timMessage.getMessage().setIsMessageSender(true);
        return TIMMessage2MessageInfo(timMessage);
    }
}
