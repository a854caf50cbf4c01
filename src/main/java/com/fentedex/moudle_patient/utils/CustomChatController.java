/*
 * Hooks into TUIKit's chat controller callbacks to turn IM messages carrying a custom element into
 * CustomMessageInfo, supply a view holder for them, and draw them. createCommonInfoFromTimMessage
 * parses the element bytes as JSON into TencentCustomVo. Binding parses the same bytes again
 * inside CustomMessageDraw and passes the result to CustomHelloTIMUIController for drawing. Each
 * hook returns null or false for messages it does not handle.
 */
package com.fentedex.moudle_patient.utils;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.TencentCustomVo;
import com.fentedex.moudle_patient.R;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class CustomChatController implements TUIChatControllerListener {

    /**
     * Used both to inflate holder views and to pass to every CustomMessageDraw it creates.
     */
    private BaseActivity baseActivity;

    public CustomChatController(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        // Only custom elements are handled; every other element type, and a custom element with no
        // data, yields null.
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem elem = timMessage.getCustomElem();
            if (elem != null && elem.getData() != null) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String customElemData = new String(elem.getData());
                TencentCustomVo customData = null;

                try {
                    customData = new Gson().fromJson(customElemData, TencentCustomVo.class);
                    // If Gson returns null, for example for empty data, toString throws a
                    // NullPointerException. The catch below logs it, and customData stays null, so
                    // the method returns null.
                    Log.e("TAG", "自定义消息"+customData.toString());
                } catch (Exception e) {
                    Log.e("TAG", "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
                }

                if (customData != null) {
                    // Its subclass type is what lets bindCommonViewHolder recognise these messages
                    // later.
                    CustomMessageInfo messageInfo = new CustomMessageInfo();
                    messageInfo.setMsgType(customData.msgId);
                    MessageInfoUtil.setMessageInfoCommonAttributes(messageInfo, timMessage);
                    messageInfo.setExtra(customData.showCustomText());
                    return messageInfo;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        if (parent == null || baseActivity == null) {
            return null;
        }
        // attachToRoot is false, so the parent only supplies layout params and the adapter
        // attaches the view itself.
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.message_adapter_item_content, parent, false);
        return new MyMessageCustomHolder(view);
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder holder, IBaseInfo info, int position) {
        // Both checks must pass; otherwise false is returned and this controller does not draw the
        // item.
        if (!(holder instanceof ICustomMessageViewGroup) || !(info instanceof CustomMessageInfo)) {
            return false;
        } else {
            // A new drawer is created on every bind, and it parses the payload again instead of
            // reading the extra stored on the info.
            new CustomMessageDraw(baseActivity).onDraw((ICustomMessageViewGroup) holder, (MessageInfo) info, position);
            return true;
        }
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Adds no actions to the input's more panel.
        return null;
    }

    /**
     * Marker subclass with no members of its own.
     */
    static class CustomMessageInfo extends MessageInfo {
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        private BaseActivity baseActivity;

        public CustomMessageDraw(BaseActivity baseActivity) {
            this.baseActivity = baseActivity;
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, int position) {
            // Guards against non-custom messages before getCustomElem is used.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            TencentCustomVo customData = null;

            try {
                customData = new Gson().fromJson(new String(elem.getData()), TencentCustomVo.class);
            } catch (Exception e) {
                Log.e("TAG", "invalid json: " + new String(elem.getData()) + " " +e.getMessage());
            }
            if (customData == null) {
                Log.e("TAG", "No Custom Data: " + new String(elem.getData()));
            } else {
                // Only MessageBaseHolder provides the item click listener that drawing needs;
                // other holders are skipped without any log.
                if (parent instanceof MessageBaseHolder) {
                    CustomHelloTIMUIController.onDraw(baseActivity, parent, customData, position, ((MessageBaseHolder) parent).getOnItemClickListener(),messageInfo);
                }

            }
        }
    }

    static class MyMessageCustomHolder extends MessageCustomHolder {
        public MyMessageCustomHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            super.layoutVariableViews(msg, position);
            // Sent messages get the custom_msg background and received ones custom_other, which
            // differs from the bubbles set in ChatLayoutHelper.
            if (msg.isSelf()) {
                msgContentFrame.setBackgroundResource(R.drawable.ic_chat_content_bg_custom_msg);

            } else {
                msgContentFrame.setBackgroundResource(R.drawable.ic_chat_content_bg_custom_other);
            }

            // Set after the super call, so this dark gray replaces any text color the base class
            // applied, for both directions.
            msgBodyText.setTextColor(0xff333333);
        }
    }
}
