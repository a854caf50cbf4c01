/*
 * Shows one consultation conversation as an IM chat screen and runs the actions on it. On load it
 * checks the visit and prescription state over HTTP to set up the bottom panel and labels. It also
 * fetches the newest history message, either by order id or by the two IM ids. parseLastMessage
 * and checkSend use that message to choose between the input bar and the tv_end banner, and
 * taskMsgId pages older history from the server into the chat provider through the shared
 * lastMsgSeq cursor and the flags on chatManager. Menu and panel taps run chained requests: a
 * state check, then a prescription-state query, then end or refund dialogs. isEnd switches the
 * ended-order path on at each of these steps.
 */
package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.google.gson.Gson;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.bean.TencentCustomVo;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.fentedex.common.bean.event.AllDotReFreshEvent;
import com.fentedex.common.bean.event.SendRefreshEvent;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.DateUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.SpanUtils;
import com.fentedex.common.utils.StatuBarUtils;
import com.fentedex.common.utils.TencentMessageUtils;
import com.fentedex.common.widget.ViewVisibilityOrGone;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.common.widget.popup.MenuPopWindow;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.base.CheckViPreStateEntity;
import com.fentedex.moudle_patient.bean.ImMsgInfoVo;
import com.fentedex.moudle_patient.bean.ImStatesVo;
import com.fentedex.moudle_patient.constant.MenuConstant;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.fentedex.moudle_patient.utils.ChatLayoutHelper;
import com.fentedex.moudle_patient.widget.dialog.ExitDiagnoseDialog;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊详情
 */
public class ChatActivity extends BaseActivity {

    /**
     * Bottom action panel and its three buttons; ll_recipeRoot is wrapped by viewVisibilityOrGone
     * so it can be slid in and out rather than only hidden.
     */
    private LinearLayout ll_recipeRoot, ll_caseHistory, ll_openRecipe, ll_end;
    private ViewVisibilityOrGone viewVisibilityOrGone;
    /**
     * Becomes true the first time the list scrolls by more than 15 px in either direction, and
     * also when checkVisitAndPrescribeState hides the panel for ended or "9"-prefixed orders.
     * While true, the scroll listener no longer touches the panel.
     */
    private boolean isHidden = false;
    private ChatLayout chatLayout;
    String chatName;
    String otherImId;
    private String mySelfImId;
    private ChatLayoutHelper chatLayoutHelper;
    private ChatManagerKit chatManager;
    // 加载消息条数
    private int MSG_PAGE_COUNT = 20;
    /**
     * Paging cursor sent as msgSeq. The value "-1" means no cursor yet: taskMsgId then seeds it
     * from the first message shown, or sends no msgSeq at all. After each non-empty page it holds
     * the msgord of the first element of the reversed page.
     */
    private String lastMsgSeq = "-1";
    String orderId;
    private TextView tv_end, tv_states;
    /**
     * Read only in checkVisitAndPrescribeState. Together with isEnd and an unfinished write-up, it
     * makes tv_end show the clickable overdue prompt.
     */
    boolean isComp;
    int fgMedHospital;
    /**
     * Lets the kit's first load request be skipped once for ended orders, because
     * taskLastMsgByOrder fills the list itself in that case.
     */
    boolean isFirstLoad = true;
    /**
     * Selects the ended-order behaviour: history is fetched by order with explicit load-more, the
     * input bar stays hidden, tv_end is shown and the bottom panel is hidden.
     */
    boolean isEnd;
    /**
     * Created on the first tap of ll_end and reused for every later tap.
     */
    private MenuPopWindow popWindow;
    /**
     * Built on first use with the orderId current at that moment, then reused.
     */
    private ExitDiagnoseDialog exitDiagnoseDialog;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgxactivity_tim_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatuBarUtils.barActivityWithKeyboard(ChatActivity.this, R.color.GXY_JZGX_COLOR_WHITE_FFFFFF);
        // Own IM id, read before any history arrives; every ImMsgInfoVo is converted with
        // getTIMMessage(mySelfImId).
        mySelfImId = SharedPreferenceUtils.getString("imUserIdentifier", "");
        setPageTitle(chatName);
        // The right title button stays hidden until scrolling collapses the panel; from then on it
        // is the way to slide the panel back.
        setRightVisiable(View.GONE);
        // Toggles the panel's slide state on each tap; rapid repeat taps are dropped by
        // OneClickUtils.
        setOnRightClickListener(v -> {
            if (OneClickUtils.isFastClick()) {
                return;
            }
            if (!viewVisibilityOrGone.isCurrentMove) {
                viewVisibilityOrGone.setCurrentMove(true);
            } else {
                viewVisibilityOrGone.setCurrentMove(false);
            }
        });
        ll_recipeRoot = findViewById(R.id.ll_recipeRoot);
        ll_caseHistory = findViewById(R.id.ll_caseHistory);
        ll_openRecipe = findViewById(R.id.ll_openRecipe);
        ll_end = findViewById(R.id.ll_end);
        chatLayout = findViewById(R.id.chat_layout);
        tv_end = findViewById(R.id.tv_end);
        tv_states = findViewById(R.id.tv_states);
        viewVisibilityOrGone = new ViewVisibilityOrGone(ll_recipeRoot);
        // The input bar and the ended banner both start hidden; the history requests later show
        // one of them.
        chatLayout.getInputLayout().setVisibility(View.GONE);
        tv_end.setVisibility(View.GONE);
        chatLayoutHelper = new ChatLayoutHelper();
        // Hands the chat name, peer IM id and order id to the helper that customises the layout.
        // chatManager is read afterwards and shared by all paging callbacks below.
        chatLayoutHelper.customizeChatLayout(this, chatLayout, false, "", chatName, otherImId, orderId);
        chatManager = chatLayout.getChatManager();
    }

    @Override
    public void setListener() {
        ll_caseHistory.setOnClickListener(this);
        ll_openRecipe.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        chatLayout.getMessageLayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Collapses the panel only once. Example: the first onScrolled with dy = 20 or dy
                // = -20 slides the panel away, shows the right button and sets isHidden. A dy of
                // 10 changes nothing, and no later scroll does anything once isHidden is set.
                if (!isHidden) {
                    if (dy > 15) {
                        viewVisibilityOrGone.setCurrentMove(true);
                        setRightVisiable(View.VISIBLE);
                        isHidden = true;
                    }
                    if (dy < -15) {
                        viewVisibilityOrGone.setCurrentMove(true);
                        setRightVisiable(View.VISIBLE);
                        isHidden = true;
                    }
                }
            }
        });
        chatLayout.getInputLayout().setOnSendMessageListener(data -> {
            // Each sent message becomes an unread-record value for this order and peer, stamped
            // with the current time as yyyy-MM-dd HH:mm:ss. It is posted as SendRefreshEvent so
            // other screens can update, and then an analytics event is logged.
            UnreadMessagesVo unreadMessagesVo = TencentMessageUtils.getUnreadMessagesVo(orderId, otherImId,
                    data, DateUtils.formatDateByFormat(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"), 0);
            EventBus.getDefault().post(new SendRefreshEvent(unreadMessagesVo));
            AppUtils.mobclickAgent("hmtc_ysapp_27004");
        });
        // The kit requests history through this listener; its local message list and completion
        // callback are passed to taskMsgId, which merges them with server history. For ended
        // orders the very first request is dropped without calling taskCallBack, since
        // taskLastMsgByOrder loads that first page.
        chatManager.setLoadMsgListener((msgInfoList, taskCallBack) -> {
            if (isEnd && isFirstLoad) {
                isFirstLoad = false;
            } else {
                taskMsgId(msgInfoList, taskCallBack, null, false, null);
            }
        });
    }

    @Override
    public void loadData() {
        // Two independent requests. The state check sets up the panel, labels and right button;
        // taskMessageData fills the message list. Neither waits for the other.
        checkVisitAndPrescribeState(false, false);
        taskMessageData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (OneClickUtils.isFastClick()) {
            return;
        }
        // Case history re-runs the state check with isWrite so the right writer opens. Open recipe
        // requests the prescription detail for this order with no prescription id or version. End
        // opens the menu.
        if (id == R.id.ll_caseHistory) {
            AppUtils.mobclickAgent("hmtc_ysapp_16009");
            checkVisitAndPrescribeState(true, false);
        } else if (id == R.id.ll_openRecipe) {
            AppUtils.mobclickAgent("hmtc_ysapp_16010");
            prescribeDetail(orderId, "", "");
        } else if (id == R.id.ll_end) {
            initMenuPopWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the chat as shown in the kit again on every resume, the counterpart of onPause.
        if (chatLayout != null && chatLayout.getChatManager() != null) {
            chatLayout.getChatManager().setChatFragmentShow(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, the typed text is saved as a draft, the kit is told the chat is no longer
        // shown, and audio playback is stopped so it does not continue behind another screen.
        if (chatLayout != null) {
            if (chatLayout.getInputLayout() != null) {
                chatLayout.getInputLayout().setDraft();
            }
            if (chatLayout.getChatManager() != null) {
                chatLayout.getChatManager().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        // Clears stored unread records for this peer and asks listeners to refresh their dots
        // before the chat is exited. The helper's custom message controller is removed before
        // super.onDestroy runs.
        UnreadMessagesManage.getInstance(this).delete(otherImId);
        EventBus.getDefault().post(new AllDotReFreshEvent());
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        if (chatLayoutHelper != null) {
            chatLayoutHelper.removeCustomMessageController();
        }
        super.onDestroy();
    }

    public void taskMessageData() {
        // Normal orders load the newest message by IM ids and leave later paging to the kit
        // listener. Ended orders load by order and install their own load-more handler.
        if (!isEnd) {
            //正常处方问诊，可以拉取会话所有的信息
            taskLastMsg();
        } else {
            //拉取第一条数据，再上拉加载更多，注意状态
            taskLastMsgByOrder();
            // For ended orders, each load-more request fetches the page before lastMsgSeq, passed
            // explicitly because taskMsgId ignores the shared cursor when isEnd is set. isListEnd
            // always returns false, so the layout never ends loading on its own.
            chatLayout.getMessageLayout().setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
                @Override
                public void loadMore(int i) {
                    taskMsgId(null, null, lastMsgSeq, false, null);
                }

                @Override
                public boolean isListEnd(int i) {
                    return false;
                }
            });
        }
    }

    /**
     * 通过订单拉取消息记录
     */
    public void taskLastMsgByOrder() {
        // Only the newest message of this order is requested (msgSize 1); parseLastMessage then
        // decides what to load next.
        Map<String, String> params = new HashMap<>();
        params.put("idOrder", orderId);
        params.put("msgSize", "1");
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().getImHistoryMsgOrder(params), new HttpReqCallback<List<ImMsgInfoVo>>() {
            @Override
            public void onSuccess(List<ImMsgInfoVo> data) {
                parseLastMessage(data);
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                // On failure an empty provider is still bound so the list renders, and visibility
                // follows isEnd alone: ended shows the banner, otherwise the input bar.
                chatManager.addMsgInfoToChatProvider(null);
                chatLayout.setDataProvider(chatManager.getChatProvider());
                if (isEnd) {
                    chatLayout.getInputLayout().setVisibility(View.GONE);
                    tv_end.setVisibility(View.VISIBLE);
                } else {
                    chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                    tv_end.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 拉取最后一条消息，通过pid_登录从业者im id
     */
    public void taskLastMsg() {
        // The same single-message request as taskLastMsgByOrder, keyed by the own IM id from
        // preferences and the peer IM id instead of the order.
        Map<String, Object> params = new HashMap<>();
        params.put("docImUid", SharedPreferenceUtils.getString("imUserIdentifier", ""));
        params.put("pernImUid", otherImId);
        params.put("msgSize", "1");
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().getImHistoryMsgID(params), new HttpReqCallback<List<ImMsgInfoVo>>() {
            @Override
            public void onSuccess(List<ImMsgInfoVo> data) {
                parseLastMessage(data);
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                chatManager.addMsgInfoToChatProvider(null);
                chatLayout.setDataProvider(chatManager.getChatProvider());
                if (isEnd) {
                    chatLayout.getInputLayout().setVisibility(View.GONE);
                    tv_end.setVisibility(View.VISIBLE);
                } else {
                    chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                    tv_end.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Turns the newest-message response into the first screen state. If the response is empty or
     * nothing converts, an empty provider is bound and visibility follows isEnd. Otherwise the
     * last message after reversal drives the next step: for ended orders a page anchored on its
     * msgord is loaded with local=true, which clears and refills the provider, and checkSend sets
     * input visibility from that message.
     */
    private void parseLastMessage(List<ImMsgInfoVo> data) {
        if (EmptyUtils.isEmpty(data)) {
            if (isEnd) {
                chatLayout.getInputLayout().setVisibility(View.GONE);
                tv_end.setVisibility(View.VISIBLE);
            } else {
                chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.GONE);
            }
            chatManager.addMsgInfoToChatProvider(null);
            chatLayout.setDataProvider(chatManager.getChatProvider());
            return;
        }

        List<V2TIMMessage> info = new ArrayList<V2TIMMessage>();
        // The reversal is in place, so data.get(data.size() - 1) below reads the reversed list;
        // with msgSize 1 it is normally the single returned element.
        Collections.reverse(data);
        for (ImMsgInfoVo vo : data) {
            V2TIMMessage timMessage = vo.getTIMMessage(mySelfImId);
            info.add(timMessage);
        }
        List<MessageInfo> msgInfos = MessageInfoUtil.TIMMessages2MessageInfos(info, false);

        // 消息体为空时不显示
        if (msgInfos == null || msgInfos.isEmpty()) {
            if (isEnd) {
                chatLayout.getInputLayout().setVisibility(View.GONE);
                tv_end.setVisibility(View.VISIBLE);
            } else {
                chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.GONE);
            }
            chatManager.addMsgInfoToChatProvider(null);
            chatLayout.setDataProvider(chatManager.getChatProvider());
        } else {
            ImMsgInfoVo imMsgInfoVo = data.get(data.size() - 1);
            if (isEnd) {
                taskMsgId(null, null, imMsgInfoVo.msgord, true, imMsgInfoVo);
            }
            checkSend(imMsgInfoVo);
        }
    }

    private void initMenuPopWindow() {
        if (popWindow == null) {
            // Menu item 0 starts the refund path through the prescription-state check with code 1.
            // Item 1 runs the state check with isEndBtn set, which may end in the code 2
            // end-consultation flow.
            popWindow = new MenuPopWindow(this, MenuConstant.getInstance().getChatRightList(), 45, data -> {
                if (MenuConstant.getInstance().getChatRightList().get(0).equals(data)) {
                    taskQueryRecipeState(false, 1);
                }
                if (MenuConstant.getInstance().getChatRightList().get(1).equals(data)) {
                    checkVisitAndPrescribeState(false, true);
                }
            });
        }
        popWindow.showAsDropDown(ll_end);
    }

    /**
     * 获取消息ID，拉取前20条信息
     *
     * @param msgInfoList 列表
     * @param taskCallBack 加载完成回调
     * @param lastMsgOrd  最后一条消息序号，终止问诊的订单使用
     * @param local       是否首次加载，首次加载时清空已有消息
     */
    public void taskMsgId(List<MessageInfo> msgInfoList, IUIKitCallBack taskCallBack, String lastMsgOrd, boolean local, ImMsgInfoVo lastImMsgInfoVo) {
        // The cursor is seeded only while lastMsgSeq is still "-1": from the first message of the
        // kit's list if one was passed, else from the first message already in the provider, using
        // buildMsgOrd on its seq and timestamp. If neither exists, the request goes without
        // msgSeq.
        ChatProvider chatProvider = chatLayout.getChatManager().getChatProvider();
        if (chatProvider != null && "-1".equals(lastMsgSeq)) {
            MessageInfo info = null;
            if (msgInfoList != null && msgInfoList.size() > 0) {
                info = msgInfoList.get(0);
            } else {
                List<MessageInfo> dataSource = chatProvider.getDataSource();
                if (dataSource != null && dataSource.size() > 0) {
                    info = dataSource.get(0);
                }
            }
            if (info != null) {
                V2TIMMessage timMessage = info.getTimMessage();
                lastMsgSeq = buildMsgOrd("" + timMessage.getSeq(), "" + timMessage.getTimestamp());
            }
        }
        Map<String, Object> params = new HashMap<>();
        // Ended orders use only the lastMsgOrd argument; other orders use the shared cursor once
        // it is set. Example: isEnd false and lastMsgSeq "-1" means no msgSeq key, so the server
        // returns its newest page.
        if (isEnd) {
            if (!TextUtils.isEmpty(lastMsgOrd)) {
                params.put("msgSeq", lastMsgOrd);
            }
        } else {
            if (!"-1".equals(lastMsgSeq)) {
                params.put("msgSeq", lastMsgSeq);
            }
        }
        params.put("docImUid", SharedPreferenceUtils.getString("imUserIdentifier", ""));
        params.put("pernImUid", otherImId);
        // msgSize is put as an Integer here, while the single-message requests above send the
        // string "1".
        params.put("msgSize", MSG_PAGE_COUNT);
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().getImHistoryMsgID(params), new HttpReqCallback<List<ImMsgInfoVo>>() {
            @Override
            public void onSuccess(List<ImMsgInfoVo> data) {
                // The kit's loading flag is cleared first, on success here and on failure below,
                // so the kit can request again whatever the page holds.
                chatManager.mIsLoading = false;
                // For ended orders the anchor message from parseLastMessage is put at index 0, so
                // after reversal it is the last message of the page. A null response is replaced
                // by an empty list so this insertion works.
                if (isEnd) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (lastImMsgInfoVo != null) {
                        data.add(0, lastImMsgInfoVo);
                    }
                }
                // An empty page means no more server history. The kit's own list, if any, is still
                // added, and its callback is completed so the kit stops waiting.
                if (EmptyUtils.isEmpty(data)) {
                    chatManager.netHaveMore = false;
                    if (msgInfoList == null) {
                        chatManager.addMsgInfoToChatProvider(null);
                    } else {
                        chatManager.getChatProvider().addMessageList(msgInfoList, true);
                    }
                    if (taskCallBack != null) {
                        taskCallBack.onSuccess(chatManager.getChatProvider());
                    }
                    return;
                }

                List<V2TIMMessage> info = new ArrayList<>();
                Collections.reverse(data);
                for (ImMsgInfoVo vo : data) {
                    V2TIMMessage timMessage = vo.getTIMMessage(mySelfImId);
                    info.add(timMessage);
                }
                List<MessageInfo> msgInfos = MessageInfoUtil.TIMMessages2MessageInfos(info, false);
                // Example: 20 converted messages with MSG_PAGE_COUNT 20 gives netHaveMore true,
                // and 19 gives false. For ended orders the inserted anchor counts toward that
                // total.
                chatManager.netHaveMore = msgInfos != null && msgInfos.size() >= MSG_PAGE_COUNT;
                chatManager.messageListFromService = true;
                if (msgInfos == null || msgInfos.isEmpty()) {
                    if (msgInfoList == null) {
                        chatManager.addMsgInfoToChatProvider(null);
                    } else {
                        chatManager.getChatProvider().addMessageList(msgInfoList, true);
                    }
                    if (taskCallBack != null) {
                        taskCallBack.onSuccess(chatManager.getChatProvider());
                    }
                } else {
                    /*删除不需要展示的自定义消息*/
                    List<MessageInfo> removeMessage = new ArrayList<>();
                    // Custom messages are parsed from their element data as JSON into
                    // TencentCustomVo and dropped when showCustomMessage rejects their msgId.
                    // Non-custom messages, and custom ones with no element or empty data, are
                    // kept. Removals are collected first and applied after the indexed loop.
                    for (int i = 0; i < msgInfos.size(); i++) {
                        MessageInfo messageInfo = msgInfos.get(i);
                        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                            if (messageInfo.getTimMessage() != null) {
                                V2TIMCustomElem timCustomElem = messageInfo.getTimMessage().getCustomElem();
                                if (timCustomElem != null) {
                                    String message = new String(timCustomElem.getData());
                                    if (!EmptyUtils.isEmpty(message)) {
                                        TencentCustomVo customMessageVO = new Gson().fromJson(message, TencentCustomVo.class);
                                        if (customMessageVO != null && !TencentCustomVo.TencentCustomVoUtils.showCustomMessage(customMessageVO.msgId)) {
                                            removeMessage.add(messageInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    msgInfos.removeAll(removeMessage);
                    // The kit's local messages are appended after the server messages, so they end
                    // up after them in the list added to the provider.
                    if (msgInfoList != null) {
                        msgInfos.addAll(msgInfoList);
                    }
                    // With local=true the provider is cleared, refilled and rebound, which is how
                    // the first ended-order page replaces whatever was shown; otherwise the page
                    // is added to the existing provider.
                    if (local) {
                        chatManager.getChatProvider().clear();
                        chatManager.getChatProvider().addMessageList(msgInfos, true);
                        chatLayout.setDataProvider(chatManager.getChatProvider());
                    } else {
                        chatManager.getChatProvider().addMessageList(msgInfos, true);
                    }
                    if (taskCallBack != null) {
                        taskCallBack.onSuccess(chatManager.getChatProvider());
                    }
                    // The cursor moves to the msgord of the first element of the reversed
                    // response, which the next request sends as msgSeq.
                    lastMsgSeq = data.get(0).msgord;
                }
                // Ended orders keep the input bar hidden and the banner shown after every page,
                // whatever the page contained.
                if (isEnd) {
                    chatLayout.getInputLayout().setVisibility(View.GONE);
                    tv_end.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                // Failure behaves like an empty page: no more history is reported, the kit's list
                // is still added and its callback completed.
                chatManager.netHaveMore = false;
                chatManager.mIsLoading = false;
                if (msgInfoList == null) {
                    chatManager.addMsgInfoToChatProvider(null);
                } else {
                    chatManager.getChatProvider().addMessageList(msgInfoList, true);
                }
                if (taskCallBack != null) {
                    taskCallBack.onSuccess(chatManager.getChatProvider());
                }
                if (isEnd) {
                    chatLayout.getInputLayout().setVisibility(View.GONE);
                    tv_end.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 拼接消息序号：时间戳 + 末尾补零至 8 位的 seq，最长 18 位
     *
     * @param msgSeq
     * @param timestamp
     */
    private String buildMsgOrd(String msgSeq, String timestamp) {
        // Example: seq "123" and timestamp "1234567890" give seq "12300000" and the result
        // "123456789012300000", which is 18 characters and kept whole. A 9-digit seq is not
        // padded; the combined 19 characters are cut to the first 18.
        String seq = msgSeq;
        while (seq.length() < 8) {
            seq = seq + "0";
        }
        String time = timestamp + seq;
        if (time.length() > 18) {
            time = time.substring(0, 18);
        }
        return time;
    }

    /**
     * 检测历史消息是否为业务消息
     *
     * @param imMsgInfoVo
     */
    private void checkSend(ImMsgInfoVo imMsgInfoVo) {
        // Looks for a custom element in the newest history message. A message with exactly two
        // elements has its second element cast to CustomElement; otherwise the first element is
        // used when its type is custom. No element, unparsable JSON or an empty _idOrder all show
        // the input bar.
        CustomElement customElem = null;
        V2TIMMessage timMessage = imMsgInfoVo.getTIMMessage(mySelfImId);
        if (timMessage != null) {
            Message message = timMessage.getMessage();
            if (message.getMessageBaseElements().size() == 2) {
                customElem = (CustomElement) message.getMessageBaseElements().get(1);
            } else if (message.getMessageBaseElements().size() > 0) {
                // 元素类型 2 为自定义消息
                boolean isCustom = message.getMessageBaseElements().get(0).getElementType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
                if (isCustom) {
                    customElem = (CustomElement) message.getMessageBaseElements().get(0);
                }
            }
        }
        if (customElem == null) {
            /*非业务类型消息*/
            chatLayout.getInputLayout().setVisibility(View.VISIBLE);
            tv_end.setVisibility(View.GONE);
            return;
        }
        String json = new String(customElem.getData());
        TencentCustomVo customMessageVO = GsonUtils.getInstance().formJson(json, TencentCustomVo.class);
        if (customMessageVO == null) {
            chatLayout.getInputLayout().setVisibility(View.VISIBLE);
            tv_end.setVisibility(View.GONE);
            return;
        }
        if (EmptyUtils.isEmpty(customMessageVO._idOrder)) {
            chatLayout.getInputLayout().setVisibility(View.VISIBLE);
            tv_end.setVisibility(View.GONE);
        } else {
            // Branches on leading digits. A "1" order in the message while this screen's order
            // starts with "9" triggers taskCheck on the message's order. Both starting with "1" on
            // an active order shows input. A "9" order in the message shows input. Any other
            // combination leaves visibility as it was.
            if (customMessageVO._idOrder.startsWith("1")) {
                if (!EmptyUtils.isEmpty(orderId) && orderId.startsWith("9")) {
                    taskCheck(customMessageVO._idOrder);
                } else if (!EmptyUtils.isEmpty(orderId) && orderId.startsWith("1") && !isEnd) {
                    chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                    tv_end.setVisibility(View.GONE);
                }
            } else if (customMessageVO._idOrder.startsWith("9")) {
                chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检查历史纪录是否生成新订单
     *
     * @param orderId
     */
    private void taskCheck(String orderId) {
        // The parameter shadows the field, so the request checks the order id found in history,
        // not the one this screen opened with.
        HttpReqHelper.reqHttpResBean(ChatActivity.this, PatientApiServiceUtils.createService()
                .getImCheckState(orderId), new HttpReqCallback<ImStatesVo>() {
            @Override
            public void onSuccess(ImStatesVo data) {
                // When sdActive is "0" and fgAccept is "0" or "1", the screen adopts that order id
                // for itself and the chat manager. Any successful response then shows the input
                // bar and hides the banner.
                if ("0".equals(data.fgAccept) && "0".equals(data.sdActive) || "1".equals(data.fgAccept) && "0".equals(data.sdActive)) {
                    ChatActivity.this.orderId = orderId;
                    chatManager.setOrderId(ChatActivity.this.orderId);
                    chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                    tv_end.setVisibility(View.GONE);
                }
                chatLayout.getInputLayout().setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                // A failed check hides the input bar, shows the banner and toasts the server
                // message.
                chatLayout.getInputLayout().setVisibility(View.GONE);
                tv_end.setVisibility(View.VISIBLE);
                showToast(msg);
            }
        });
    }

    /**
     * 查询处方单状态
     *
     * @param isVisit
     * @param code
     */
    private void taskQueryRecipeState(boolean isVisit, int code) {
        // A null or false response blocks the action with a single-button alert: code 1 gets the
        // refund text, code 2 the end text, and other codes show nothing. A true response opens
        // the refund dialog for code 1, or the end confirmation for code 2.
        HttpReqHelper.reqHttpResBean(ChatActivity.this, PatientApiServiceUtils.createService().queryRecipeState(orderId), new HttpReqCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data == null || !data) {
                    if (1 == code) {
                        CommonDialog.showIOSAlertDialogSingleBtn(mContext, "", "您有未完成的处方单，不能退诊退费", "我知道了",
                                (dialog, which) -> dialog.dismiss(), R.color.GXY_JZGX_COLOR_BLUE_4A8EF4, 0);
                    } else if (2 == code) {
                        CommonDialog.showIOSAlertDialogSingleBtn(mContext, "", "您有未完成的处方单，不能结束问诊", "我知道了",
                                (dialog, which) -> dialog.dismiss(), R.color.GXY_JZGX_COLOR_BLUE_4A8EF4, 0);
                    }
                    return;
                }
                if (1 == code) {
                    // 退诊退费
                    initExitDiagnoseDialog();
                } else if (2 == code) {
                    String centerInfo = "";
                    String rightStr = "";
                    // With isVisit set, the confirmation carries a title and a warning that
                    // medical documents can no longer be edited; otherwise it only asks whether to
                    // end. Confirming logs analytics and calls taskEndInterrogation.
                    if (isVisit) {
                        centerInfo = "温馨提示";
                        rightStr = "结束问诊后，医疗文书（不限于病历处方等）将不能修改。";
                    } else {
                        rightStr = "是否确定结束当前问诊？";
                    }
                    CommonDialog.showIOSAlertDialogDoubleBtn(mContext, centerInfo, rightStr, "确定", "取消", (dialog, which) -> {
                        dialog.dismiss();
                        AppUtils.mobclickAgent("hmtc_ysapp_16007");
                        // 结束问诊
                        taskEndInterrogation();
                    }, (dialog, which) -> dialog.dismiss());
                }
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                showToast(msg);
            }
        });
    }

    /**
     * 退诊退费
     */
    private void initExitDiagnoseDialog() {
        // Progress is shown while the dialog works on the network and hidden when it reports
        // completion.
        if (exitDiagnoseDialog == null) {
            exitDiagnoseDialog = new ExitDiagnoseDialog(this, "exit", this, orderId);
            exitDiagnoseDialog.setLoadingNet(new ExitDiagnoseDialog.LoadingNet() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onComplete(boolean success) {
                    dismissDialog();
                    // finish() runs only when the dialog reports success.
                    if (success) {
                        finish();
                    }
                }
            });
        }
        exitDiagnoseDialog.show();
    }

    /**
     * 结束问诊
     */
    private void taskEndInterrogation() {
        // Sends this order as idPerform. On success the screen is locked: input hidden, banner
        // shown, right button hidden, and the panel slid away if it was not already.
        Map<String, String> param = new ArrayMap<>();
        param.put("idPerform", orderId);
        HttpReqHelper.reqHttpResBean(ChatActivity.this, PatientApiServiceUtils.createService().endInterrogation(param), new HttpReqCallback<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissDialog();
                showToast("服务已结束");
                chatLayout.getInputLayout().setVisibility(View.GONE);
                tv_end.setVisibility(View.VISIBLE);
                setRightVisiable(View.GONE);
                if (!viewVisibilityOrGone.isCurrentMove) {
                    viewVisibilityOrGone.setCurrentMove(true);
                }
                // Other screens receive the order id with isWho "end" through this event; the
                // plain TWInquiryEvent posted by the state check carries no fields.
                TWInquiryEvent twInquiryEvent = new TWInquiryEvent();
                twInquiryEvent.idPerform = orderId;
                twInquiryEvent.isWho = "end";
                EventBus.getDefault().post(twInquiryEvent);
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                dismissDialog();
                showToast("结束问诊失败");
            }
        });
    }

    /**
     * 查询处方单详情
     */
    private void prescribeDetail(String idPerform, String idMedpres, String msgVersion) {
        // idMedpres and msgVersion are added only when non-empty; this screen always passes "" for
        // both, so only idPerform is sent.
        Map<String, Object> param = new HashMap<>();
        param.put("idPerform", idPerform);
        if (!TextUtils.isEmpty(idMedpres)) {
            param.put("idMedpres", idMedpres);
        }
        if (!TextUtils.isEmpty(msgVersion)) {
            param.put("msgVersion", msgVersion);
        }
        HttpReqHelper.reqHttpResBean(ChatActivity.this, PatientApiServiceUtils.createService().prescribeDetail(param), new HttpReqCallback<PrescribeDetailVo>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(PrescribeDetailVo data) {
                dismissDialog();
                parsePrescribe(data);
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                dismissDialog();
                // For this one status code, the message is shown in a two-button dialog whose
                // confirm opens the service-permission screen; other failures only toast.
                if (TextUtils.equals(statusCode, "0219000029")) {
                    initOpenPrescribeDialog(msg);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * The same status code may also arrive inside a successful body and is handled the same way. A
     * null body or missing detail VO stops silently.
     */
    private void parsePrescribe(PrescribeDetailVo data) {
        if (data == null) {
            return;
        }
        if (TextUtils.equals(data.getErrorCode(), "0219000029")) {
            initOpenPrescribeDialog(data.getErrorMsg());
            return;
        }
        if (data.getDhmtcMedPres4InfoVO() == null) {
            return;
        }

        // Opening a prescription requires both a CA certificate and a stamp on this device; if
        // either is missing, the setup dialog is shown instead.
        boolean isHasCert = CaUtil.isHasCert(ChatActivity.this);
        boolean isHasStamp = CaUtil.isHasStamp(ChatActivity.this);
        if (!isHasCert || !isHasStamp) {
            initSignDialog(isHasCert, isHasStamp);
            return;
        }

        // The whole response is serialised back to JSON and passed with the order id to the
        // prescription screen.
        String json = GsonUtils.getInstance().toJson(data);
        PrescribeIntent.openPrescribeActivity(orderId, json, false);
    }

    private void initSignDialog(boolean isHasCert, boolean isHasStamp) {
        // One listener serves both CA actions. Success toasts a fixed string. On failure, a JSON
        // response whose status is "3000" only toasts its message; anything else, including
        // unparsable text, toasts and then offers a call to the service phone stored in
        // preferences, formatted into the error text.
        YWXListener listener = (String res) -> {
            CaMsgBean caMsgBean = CaMsgBean.from(res);
            if (caMsgBean.isSucceed()) {
                showToast(getString(R.string.gxy_jzgx_set_sign_success));
            } else {
                if (!TextUtils.isEmpty(res)) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.optString("status");
                            if (TextUtils.equals(status, "3000")) {
                                showToast(caMsgBean.getMessage());
                                return;
                            }
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                showToast(caMsgBean.getMessage());
                String servicePhone = SharedPreferenceUtils.getString("service_phone", "");
                String msg = String.format(getString(R.string.gxy_jzgx_ca_error), servicePhone);
                CallPhoneUtils.callPhone(this, msg, servicePhone);
            }
        };
        CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "", getString(R.string.gxy_jzgx_set_sign_info), getString(R.string.gxy_jzgx_setting_immediately), "", (dialog, which) -> {
            dialog.dismiss();
            // A certificate without a stamp goes to goSetCertSignature; every other case reaching
            // here, meaning no certificate, goes to setStamp.
            if (isHasCert && !isHasStamp) {
                CaUtil.goSetCertSignature(ChatActivity.this, listener);
            } else {
                CaUtil.setStamp(ChatActivity.this, listener);
            }
        }, (dialog, which) -> dialog.dismiss());
    }

    private void initOpenPrescribeDialog(String msg) {
        // Confirm opens the service-permission screen; cancel only dismisses.
        CommonDialog.showIOSAlertDialogDoubleBtn(ChatActivity.this, "", msg, getString(R.string.gxy_jzgx_to_open), getString(R.string.gxy_jzgx_cancel), (dialog, which) -> {
            dialog.dismiss();
            PrescribeIntent.openServicePermissionActivity();
        }, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Serves three callers: loadData passes (false, false) and only sets up the UI, the
     * case-history tap passes isWrite to open a writer, and the end menu passes isEndBtn to run
     * the end flow. medStatus picks between case history and advice for the icon, label,
     * open-recipe button and writer.
     */
    private void checkVisitAndPrescribeState(boolean isWrite, boolean isEndBtn) {
        HttpReqHelper.reqHttpResBean(ChatActivity.this, PatientApiServiceUtils.createService().checkVisitAndPrescribeState(orderId), new HttpReqCallback<CheckViPreStateEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(CheckViPreStateEntity data) {
                dismissDialog();
                // true:是病历  false:是建议
                boolean medStatus = data.isMedStatus();
                // false:结束问诊前提示先完成书写  true:直接查询处方单状态并结束问诊
                boolean mroupStatus = data.isMroupStatus();
                // 已结束或 9 开头的订单隐藏底部操作栏
                if (isEnd || (orderId != null && orderId.startsWith("9"))) {
                    setRightVisiable(View.GONE);
                    ll_recipeRoot.setVisibility(View.GONE);
                    isHidden = true;
                } else {
                    ll_recipeRoot.setVisibility(View.VISIBLE);
                }
                // The collapsed-panel button gets the icon that matches medStatus, so it mirrors
                // the mode shown in tv_states.
                setRightText(SpanUtils.getCenterImageSpanBuilder(ll_recipeRoot.getContext(), medStatus ? R.drawable.gxy_jzgx_ic_recipe_min_chat : R.drawable.gxy_jzgx_ic_recipe_min_chat_two));
                tv_states.setText(medStatus ? "写病历" : "写建议");
                // The open-recipe button exists only in case-history mode; in advice mode the
                // panel offers writing and ending only.
                ll_openRecipe.setVisibility(medStatus ? View.VISIBLE : View.GONE);
                if (isWrite) {
                    // 写病历、写建议
                    if (medStatus) {
                        PrescribeIntent.openWriteCaseActivity(orderId);
                    } else {
                        PrescribeIntent.openWriteAdviceActivity(orderId);
                    }
                } else if (isEndBtn) {
                    // 结束问诊的时候，设置了相关的弹窗
                    if (!medStatus) {
                        // 执行弹窗
                        if (!mroupStatus) {
                            // If the advice is not yet written, ending is refused with a prompt
                            // whose confirm opens the advice writer; once written, the flow moves
                            // to the prescription-state check with isVisit false.
                            CommonDialog.showIOSAlertDialogDoubleBtn(ChatActivity.this, "温馨提示", "请完成咨询建议书写，遵循互联网诊疗规范。", "去完成", "知道了", (dialog, which) -> {
                                PrescribeIntent.openWriteAdviceActivity(orderId);
                                dialog.dismiss();
                            }, (dialog, which) -> dialog.dismiss());
                        } else {
                            // 不弹窗，走查询处方单状态弹窗和结束问诊弹窗
                            taskQueryRecipeState(false, 2);
                        }
                    } else {
                        // Same gate for case history; when the history is complete, code 2 is
                        // checked with isVisit true, so the end confirmation carries the documents
                        // warning.
                        if (!mroupStatus) {
                            CommonDialog.showIOSAlertDialogDoubleBtn(ChatActivity.this, "温馨提示", "请完成病历书写，遵循互联网诊疗规范。", "去完成", "知道了", (dialog, which) -> {
                                PrescribeIntent.openWriteCaseActivity(orderId);
                                dialog.dismiss();
                            }, (dialog, which) -> dialog.dismiss());
                        } else {
                            // 不弹窗，走查询处方单状态弹窗和结束问诊弹窗
                            taskQueryRecipeState(true, 2);
                        }
                    }
                }

                // The overdue prompt replaces the banner text only for ended orders where isComp
                // is set and the write-up is still incomplete.
                if (isEnd && isComp && !mroupStatus) {
                    setEndText(medStatus);
                }
                // Posted after every successful check, including the plain setup call from
                // loadData.
                EventBus.getDefault().post(new TWInquiryEvent());
            }

            @Override
            public void onFailure(String statusCode, String msg, boolean isNetError) {
                // On failure only the progress dialog closes; the panel, labels and right button
                // keep their layout defaults.
                dismissDialog();
            }
        });
    }

    private void setEndText(boolean medStatus) {
        // Builds tv_end as a black fixed prefix followed by a blue clickable span that opens the
        // case or advice writer according to medStatus. The transparent highlight keeps a tap from
        // painting a coloured block, and create() applies the built text to tv_end.
        com.blankj.utilcode.util.SpanUtils spanUtils = com.blankj.utilcode.util.SpanUtils.with(tv_end);
        tv_end.setHighlightColor(getResources().getColor(android.R.color.transparent));
        spanUtils
                .append("问诊已超时，").setForegroundColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLACK_333333))
                .append(medStatus ? "请书写病历" : "请书写建议").setClickSpan(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        if (medStatus) {
                            PrescribeIntent.openWriteCaseActivity(orderId);
                        } else {
                            PrescribeIntent.openWriteAdviceActivity(orderId);
                        }
                    }
                });
        spanUtils.create();
    }
}
