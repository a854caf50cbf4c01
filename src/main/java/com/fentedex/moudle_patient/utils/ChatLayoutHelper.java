/*
 * Sets up a Tencent IM ChatLayout for one conversation. It builds the ChatInfo, restyles the
 * message list and input bar, sends long-press menu actions to a server withdraw request followed
 * by a local revoke, and adds a quick-reply popup that is filled from a dictionary request. The
 * custom message controller lives in a static field, so each setup removes the previous controller
 * from the shared TUIKitListenerManager before it registers a new one;
 * removeCustomMessageController undoes the registration. The quick-reply list and popup belong to
 * the helper instance and are built lazily on the first tap of the quick-send button.
 */
package com.fentedex.moudle_patient.utils;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpDictionaryCallback;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.model.bean.QuickReplyVo;
import com.fentedex.moudle_patient.widget.popwindow.QuickSendPop;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.tuikit.live.helper.TUIKitLiveChatController;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatLayoutHelper {
    /**
     * Static, so it outlives any one helper instance; at most one controller set up here is
     * registered at a time.
     */
    public static CustomChatController lastCustomChatController;
    private QuickSendPop quickSendPop;
    private List<String> quickReplyList;

    public void customizeChatLayout(BaseActivity baseActivity, ChatLayout layout, boolean isGroup, String groupType, String chatName, String chatId, String orderId) {

        // Runs first so that every setter below overrides the layout's defaults instead of being
        // reset by them.
        layout.initDefault();

        layout.getTitleBar().setVisibility(View.GONE);

        //注册自定义消息渲染
        if (lastCustomChatController != null) {
            // Without this removal, each call would leave one more controller, with its own
            // activity reference, in the shared listener manager.
            TUIKitListenerManager.getInstance().removeChatListener(lastCustomChatController);
        }
        lastCustomChatController = new CustomChatController(baseActivity);
        TUIKitListenerManager.getInstance().addChatListener(lastCustomChatController);
        ChatInfo chatInfo = new ChatInfo();
        if (isGroup) {
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            // An empty or null group type is skipped, so ChatInfo keeps its own default.
            if (!TextUtils.isEmpty(groupType)) {
                chatInfo.setGroupType(groupType);
            }
        } else {
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        }
        chatInfo.setChatName(chatName);
        chatInfo.setId(chatId);
        layout.setChatInfo(chatInfo);

        ChatManagerKit chatManager = layout.getChatManager();
        chatManager.setOrderId(orderId);


        MessageLayout messageLayout = layout.getMessageLayout();

        messageLayout.enableCopyAction(true);

        messageLayout.setOnPopCustomClickListener((id, messageInfo) -> {
            //撤回用的消息标识：seq_消息ID第三段_时间戳
            String[] split = messageInfo.getTimMessage().getMsgID().split("-");
            // Builds the withdraw key as seq, the third dash-separated part of the message ID, and
            // the timestamp. For seq 12, ID "a-b-c-d" and timestamp 1600000000 it gives
            // "12_c_1600000000". An ID with fewer than three dash-separated parts throws
            // ArrayIndexOutOfBoundsException at split[2].
            String msgKey = messageInfo.getTimMessage().getSeq()+"_"+split[2]+"_"+messageInfo.getTimMessage().getTimestamp();
            // The message is revoked locally only after the server accepts the withdraw; see
            // taskWithdrawMessage.
            taskWithdrawMessage(baseActivity, chatManager, msgKey, id, messageInfo);
        });

        messageLayout.setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // Hands the menu the adapter position minus one, not the raw position.
                layout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
        });

        // Opaque light gray in ARGB form.
        messageLayout.setBackground(new ColorDrawable(0xfff6f6f6));
        messageLayout.setDocAvatar(R.drawable.gxy_jzgx_ic_default_header);
        messageLayout.setPatAvatar(R.drawable.gxy_jzgx_ic_patient_default);
        messageLayout.setAvatarRadius(50);
        // Width and height, in that order.
        messageLayout.setAvatarSize(new int[]{48, 48});

        messageLayout.setRightBubble(messageLayout.getContext().getResources().getDrawable(R.drawable.ic_chat_content_bg_custom_myself));
        messageLayout.setLeftBubble(messageLayout.getContext().getResources().getDrawable(R.drawable.ic_chat_content_bg_custom_other));
        messageLayout.setChatContextFontSize(16);
        messageLayout.setRightChatContentFontColor(0xffffffff);
        messageLayout.setLeftChatContentFontColor(0xff333333);

        //输入区域显示快捷发送按钮
        InputLayout inputLayout = layout.getInputLayout();

        inputLayout.setQuickSendVisible(true);
        inputLayout.setQuickSendClickListener(view -> {
            taskFastReply(baseActivity, layout);
        });
        //调整输入区域的action面板，如图片、文件、视频等
        inputLayout.disableCaptureAction(false);
        inputLayout.disableSendFileAction(true);
        inputLayout.disableSendPhotoAction(false);
        inputLayout.disableVideoRecordAction(true);

        TUIKitLiveChatController liveChatController = null;
        List<TUIChatControllerListener> list = TUIKitListenerManager.getInstance().getTUIChatListeners();
        // Every live controller found here gets audio and video calls disabled and group live
        // entry enabled. The block after the loop then reverses these settings for the last one
        // found only, so that controller ends up with calls on and group live entry off.
        for (TUIChatControllerListener tuiChatControllerListener : list) {
            if (tuiChatControllerListener != null && tuiChatControllerListener instanceof TUIKitLiveChatController) {
                liveChatController = (TUIKitLiveChatController) tuiChatControllerListener;
                liveChatController.disableAudioCall(true);
                liveChatController.disableVideoCall(true);
                liveChatController.disableGroupLiveEntry(false);
            }
        }

        if (liveChatController != null) {
            liveChatController.disableAudioCall(false);
            liveChatController.disableVideoCall(false);
            liveChatController.disableGroupLiveEntry(true);
        }
        //监听输入区域点击事件
        inputLayout.setStartActivityListener(() -> {
        });
    }

    /**
     * Call when the chat closes. A second call does nothing because the field is already null.
     */
    public void removeCustomMessageController() {
        if (lastCustomChatController != null) {
            TUIKitListenerManager.getInstance().removeChatListener(lastCustomChatController);
            lastCustomChatController = null;
        }
    }

    /**
     * 任务：撤回消息
     */
    private void taskWithdrawMessage(BaseActivity baseActivity, ChatManagerKit chatManagerKit,String msgKey, int id, MessageInfo messageInfo) {
        // The server identifies the message by msgKey alone; id and messageInfo are kept for the
        // local revoke.
        Map<String, String> map = new HashMap<>();
        map.put("msgKey", msgKey);
        HttpReqHelper.reqHttpResBean(baseActivity, PatientApiServiceUtils.createService().withdrawMessage(map), new HttpReqCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Runs only when the request succeeds. On failure the message stays visible and no
                // feedback is shown.
                chatManagerKit.revokeMessage(id,messageInfo);
            }

            @Override
            public void onFailure(String errorCode, String msg, boolean netError) {

            }
        });
    }

    /**
     * 任务：获取快速回复列表
     */
    private void taskFastReply(BaseActivity baseActivity, ChatLayout chatLayout) {
        if (quickSendPop == null) {
            // Created once with the list as it stands at that moment, which is null on the first
            // tap. Data arrives later through setData.
            quickSendPop = new QuickSendPop(baseActivity, chatLayout.getInputLayout().getInputText(), quickReplyList);
        }
        // A null list means no fetch has started yet. The list is assigned before the request, so
        // later taps skip the fetch and only show the popup; a failed or null fetch sets it back
        // to null, so the next tap fetches again.
        if (quickReplyList == null) {
            quickReplyList = new ArrayList<>();
            HttpReqHelper.getDictionary(baseActivity, CommonApiServiceUtils.getRequestBody("imDQuickReply"), new HttpDictionaryCallback() {
                @Override
                public void onSuccess(LinkedHashMap<String, Object> result) {
                    if (result != null) {
                        // Serializes the raw map value back to JSON and parses it again, so the
                        // untyped structures Gson produced become typed QuickReplyVo objects.
                        List<QuickReplyVo> listTmp = new Gson().fromJson(new Gson().toJson(result.get("imDQuickReply")), new TypeToken<List<QuickReplyVo>>() {
                        }.getType());
                        // When the result has no items, the list stays empty but non-null. Later
                        // taps then skip the fetch and go straight to showing the popup, and no
                        // toast appears.
                        if (!EmptyUtils.isEmpty(listTmp)) {
                            for (QuickReplyVo reply : listTmp) {
                                quickReplyList.add(reply.naSdca);
                            }
                            quickSendPop.setData(quickReplyList);
                            // On the first successful fetch the popup opens here, because the tap
                            // that started the fetch did not show it.
                            quickSendPop.showAtLocation(chatLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        quickReplyList = null;
                        baseActivity.showToast("无快捷回复消息");
                    }
                }

                @Override
                public void onFailure(String errorCode, String msg, boolean netError) {
                    quickReplyList = null;
                    baseActivity.showToast("无快捷回复消息");
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            // This branch also runs while the first fetch is still pending or after it returned no
            // items, so the popup may show with no replies.
            quickSendPop.showAtLocation(chatLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
