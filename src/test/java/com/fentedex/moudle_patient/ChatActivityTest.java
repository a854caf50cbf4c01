/*
 * Runs the consultation chat end to end: the doctor logs in to the IM layer and opens a chat from
 * a row of the consultation list. The tests check how history is paged from the device and the
 * server, what sending and withdrawing leave on both, how each custom card is drawn and where it
 * leads, and how the case bar, prescribing, ending and refunding follow the consultation's state.
 * Tests often change that state through server.state after the chat is open, showing the chat
 * reads it again when the action happens. Screens that open are checked through the intents they
 * start, and EventBus events are collected in events.
 */
package com.fentedex.moudle_patient;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseWebViewActivity;
import com.fentedex.common.bean.event.AllDotReFreshEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_patient.activity.ChatActivity;
import com.fentedex.moudle_patient.activity.InquiryDetailsActivity;
import com.fentedex.moudle_patient.activity.PatientConsultActivity;
import com.fentedex.moudle_patient.base.ShowPhotoAdapter;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.fentedex.prescribe.activity.ElecPrescriptionActivity;
import com.fentedex.prescribe.activity.OpenPrescribeActivity;
import com.fentedex.prescribe.activity.PrescribeDetailActivity;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.fentedex.prescribe.activity.WriteAdviceActivity;
import com.fentedex.prescribe.activity.WriteCaseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jzgx.http.LifeHttp;
import com.jzgx.router.config.ModuleBundle;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation chat as the lists open it, against the IM and server stand-ins. */
public class ChatActivityTest extends PatientTestCase {
    /**
     * Created on first use by tab and then reused, so every tab switch acts on one list screen,
     * whose badges the leaving test inspects.
     */
    private PatientConsultActivity list;
    /**
     * Kept so a test can drive the open chat's lifecycle down to destroy.
     */
    private ActivityController<ChatActivity> controller;
    /**
     * Every TWInquiryEvent and AllDotReFreshEvent posted while a test runs, in posting order.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void realChat() throws Exception {
        // Logs in as the doctor before each test and empties the IM manager's conversation map by
        // reflection, so messages delivered in one test are not on the device in the next.
        BaseManager.getInstance().login("doc_E1001", "sig-E1001", null);
        ((Map<?, ?>) ReflectionHelpers.getField(BaseManager.getInstance(), "conversations")).clear();
        // Registering makes the two on methods collect events. It is undone after each test so an
        // old test instance stops receiving them.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(TWInquiryEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(AllDotReFreshEvent event) {
        events.add(event);
    }

    /** The consultation list, on the tab of the given button. */
    private RecyclerView tab(int button, String fragment) {
        if (list == null) {
            list = consultList();
        }
        tap(list.findViewById(button));
        return records(list, fragment);
    }

    private ChatActivity open(RecyclerView rows, int row) {
        tap(row(rows, row));
        // The row tap only starts the chat through an intent, so the chat is built from that
        // intent as the app would launch it. idle lets its loading finish before the test reads
        // it.
        controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    private ChatActivity ongoing(int row) {
        return open(tab(R.id.ll_consulting, "consultingInquiryFragment"), row);
    }

    private static ChatLayout layout(ChatActivity chat) {
        return chat.findViewById(R.id.chat_layout);
    }

    private static List<MessageInfo> shown(ChatActivity chat) {
        return layout(chat).getChatManager().getChatProvider().getDataSource();
    }

    private static String text(MessageInfo info) {
        return String.valueOf(info.getExtra());
    }

    /** The row of the index-th message, laid out. */
    private static MessageBaseHolder holder(ChatActivity chat, int index) {
        MessageLayout messages = layout(chat).getMessageLayout();
        // Message index i sits at adapter position i + 1, so position 0 is not a message. The row
        // is scrolled to and laid out first because findViewHolderForAdapterPosition only finds
        // rows that are attached.
        messages.scrollToPosition(index + 1);
        row(messages, index + 1);
        return (MessageBaseHolder) messages.findViewHolderForAdapterPosition(index + 1);
    }

    /** The card drawn into the index-th message's row, by the view holding its jump text. */
    private static View card(ChatActivity chat, int index) {
        return (View) holder(chat, index).itemView.findViewById(R.id.tv_jumpMsg).getParent();
    }

    private void send(ChatActivity chat, String text) {
        ViewGroup input = layout(chat).getInputLayout();
        layout(chat).getInputLayout().getInputText().setText(text);
        tap(input.findViewWithTag("send"));
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void ok(Dialog dialog) {
        tap(dialog.findViewById(R.id.tv_ok));
    }

    /** The end menu's item of that text. */
    private void menu(ChatActivity chat, String item) {
        // The end button opens a popup, and each item whose text matches is tapped: a duplicate
        // text would be tapped twice, and a missing one does nothing.
        tap(chat.findViewById(R.id.ll_end));
        ViewGroup items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_menu);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                tap(items.getChildAt(i));
            }
        }
    }

    /** What the app was last asked to open, null when nothing. */
    private Intent opened() {
        // Robolectric removes the intent it returns, so each start can be read only once. Once the
        // expected starts are taken, null means nothing else was opened.
        return shadowOf(app).getNextStartedActivity();
    }

    private void incoming(String patient, V2TIMMessage msg) {
        // Every incoming message is tagged with order 1003, the consultation of the first ongoing
        // row, whatever order its content names.
        msg.setCloudCustomData("1003");
        BaseManager.getInstance().deliver(patient, msg);
        idle();
    }

    private static V2TIMMessage card(String json) {
        V2TIMMessage msg = new V2TIMMessage();
        CustomElement element = new CustomElement();
        // The card's JSON becomes the custom element's payload as UTF-8 bytes.
        element.setData(json.getBytes(StandardCharsets.UTF_8));
        msg.getMessage().addElement(element);
        return msg;
    }

    /** A message the IM service reported to the server earlier (not on this device), seconds after 2024-05-01. */
    private void reported(String from, String to, String order, long second, JsonArray body) throws Exception {
        long time = 1714521600 + second;
        JsonObject report = new JsonObject();
        report.addProperty("From_Account", from);
        report.addProperty("To_Account", to);
        // Sequence, random part and id all derive from second, so each reported message has its
        // own identity and later seconds sort later; for example, second 60 gives MsgSeq 160 and
        // MsgRandom 60.
        report.addProperty("MsgSeq", 100 + second);
        report.addProperty("MsgRandom", second);
        report.addProperty("MsgTime", time);
        report.addProperty("MsgId", "h" + second + "-" + time + "-" + second);
        report.addProperty("CloudCustomData", order);
        report.add("MsgBody", body);
        // The report is posted to the server's IM callback, which is how these messages reach the
        // history the chat loads. The 200 check makes a rejected report fail the test at once.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "basedata/message/im/callback").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(report.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * A single text element in the shape the callback's MsgBody uses; callers may add more
     * elements to the returned array.
     */
    private static JsonArray textBody(String text) {
        JsonObject element = new JsonObject();
        element.addProperty("MsgType", "TIMTextElem");
        JsonObject content = new JsonObject();
        content.addProperty("Text", text);
        element.add("MsgContent", content);
        JsonArray body = new JsonArray();
        body.add(element);
        return body;
    }

    /**
     * A custom element whose Data holds the card's JSON as a string, not as nested JSON.
     */
    private static JsonObject cardElement(String json) {
        JsonObject element = new JsonObject();
        element.addProperty("MsgType", "TIMCustomElem");
        JsonObject content = new JsonObject();
        content.addProperty("Data", json);
        element.add("MsgContent", content);
        return element;
    }

    private JsonObject lastRecord() {
        // The newest server record is the last entry of imMessages, where each sent message is
        // appended.
        JsonArray all = server.state.getAsJsonArray("imMessages");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** A prescription with a medicine, not signed yet, as the prescribe screens leave it. */
    private JsonObject unsignedPrescription(String idPerform) {
        JsonObject rx = new JsonObject();
        // The id derives from idPerform, so 1003 gives RX1003. One empty order gives it a
        // medicine, and it has no signStatus; the ending and refund tests treat it as unfinished
        // until they add one.
        rx.addProperty("idMedpres", "RX" + idPerform);
        JsonArray orders = new JsonArray();
        orders.add(new JsonObject());
        rx.add("orders", orders);
        server.state.getAsJsonObject("prescriptions").add(idPerform, rx);
        return rx;
    }

    /** The doctor has opened the online-prescription service. */
    private void prescribing() {
        JsonObject services = new JsonObject();
        // Stored under the doctor's id E1001, the same doctor realChat logs in.
        services.addProperty("S02", "SV1002");
        server.state.getAsJsonObject("openedServices").add("E1001", services);
    }

    @Test
    public void ongoingChatShowsTheNewestPageAndOlderPagesOnScrollingUp() throws Exception {
        // Twenty-five messages a minute apart, odd ones from the patient and even ones from the
        // doctor, all older than what the server already holds for this chat.
        for (int i = 1; i <= 25; i++) {
            reported(i % 2 == 0 ? "doc_E1001" : "pat_P2003", i % 2 == 0 ? "pat_P2003" : "doc_E1001", "1003", i * 60, textBody("旧消息" + i));
        }
        ChatActivity chat = ongoing(0);
        assertEquals("赵丽华", text(chat, R.id.tv_title));
        List<MessageInfo> shown = shown(chat);
        // The first page holds the newest 20 messages: 旧消息12 to 旧消息25 fill indices 0 to 13, and
        // six messages the server already held fill indices 14 to 19.
        assertEquals(20, shown.size());
        assertEquals("旧消息12", text(shown.get(0)));
        assertEquals("[咨询信息]", text(shown.get(14)));
        assertEquals("医生，我这两天血压138/88", text(shown.get(19)));
        assertFalse(shown.get(19).isSelf());
        assertTrue(shown.get(15).isSelf());
        assertEquals(View.VISIBLE, layout(chat).getInputLayout().getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.tv_end).getVisibility());

        MessageLayout messages = layout(chat).getMessageLayout();
        // Reaching the top and letting the scroll come to rest is what asks for the next older
        // page.
        messages.scrollToPosition(0);
        row(messages, 0);
        messages.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
        // The older page brings the remaining eleven, 旧消息1 to 旧消息11, placed before the first page:
        // 20 + 11 = 31.
        assertEquals(31, shown.size());
        assertEquals("旧消息1", text(shown.get(0)));
        assertEquals("旧消息11", text(shown.get(10)));
        assertEquals("旧消息12", text(shown.get(11)));
        // the last page was short: nothing more is asked for
        messages.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
        assertEquals(31, shown.size());
    }

    @Test
    public void messagesOnTheDeviceComeFirstAndTheServerPagesBeforeThem() {
        // Delivered before the chat opens, so these two are already on the device when it loads.
        incoming("pat_P2003", MessageInfoUtil.buildTextMessage("今天早上量了一次").getTimMessage());
        incoming("pat_P2003", MessageInfoUtil.buildTextMessage("135/85").getTimMessage());
        ChatActivity chat = ongoing(0);
        List<MessageInfo> shown = shown(chat);
        // the server holds them too; the cursor built from the first one on the device leaves them out
        assertEquals(8, shown.size());
        // Indices 0 to 5 come from the server and 6 and 7 from the device, in time order.
        assertEquals("医生，我这两天血压138/88", text(shown.get(5)));
        assertEquals("今天早上量了一次", text(shown.get(6)));
        assertEquals("135/85", text(shown.get(7)));

        // a message arriving while the chat is open is added at the end
        incoming("pat_P2003", MessageInfoUtil.buildTextMessage("还需要加药吗").getTimMessage());
        assertEquals("还需要加药吗", text(shown.get(8)));
    }

    @Test
    public void sentMessageIsShownStoredAndMovesItsRowToTheTop() {
        // Row 1 is used so that the move to the top can be seen.
        RecyclerView rows = tab(R.id.ll_consulting, "consultingInquiryFragment");
        assertEquals("陈志强", text(row(rows, 1), R.id.tv_name));
        ChatActivity chat = open(rows, 1);
        send(chat, "血压稳定就继续吃药");
        MessageInfo sent = shown(chat).get(shown(chat).size() - 1);
        assertEquals("血压稳定就继续吃药", text(sent));
        assertTrue(sent.isSelf());
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, sent.getTimMessage().getStatus());
        assertEquals("", layout(chat).getInputLayout().getInputText().getText().toString());
        // The IM history's newest message for this patient has the same id, so the send went
        // through the IM layer and not only into the list.
        assertEquals(sent.getTimMessage().getMsgID(), BaseManager.getInstance().getC2CHistoryMessageList("pat_P2004", 1, null).get(0).getMsgID());
        JsonObject record = lastRecord();
        // The server record names the sender, the receiver and order 1004, the order of this
        // second row.
        assertEquals("doc_E1001", record.get("fuid").getAsString());
        assertEquals("pat_P2004", record.get("tuid").getAsString());
        assertEquals("1004", record.get("idorder").getAsString());
        assertTrue(record.get("content").getAsString().contains("血压稳定就继续吃药"));

        // The list row moves to position 0 at once, before any reload.
        assertEquals("陈志强", text(row(rows, 0), R.id.tv_name));
        assertEquals("血压稳定就继续吃药", text(row(rows, 0), R.id.tv_lastMsg));
        // the server's list says the same after a reload (in its own order)
        EventBus.getDefault().post(new TWInquiryEvent());
        idle();
        assertEquals("血压稳定就继续吃药", text(row(rows, 1), R.id.tv_lastMsg));
    }

    @Test
    public void withdrawnMessageShowsTheNoticeAndLeavesTheServersHistory() {
        ChatActivity chat = ongoing(0);
        send(chat, "发错了");
        int index = shown(chat).size() - 1;
        // The record count before withdrawing, used to check that exactly one record goes.
        int records = server.state.getAsJsonArray("imMessages").size();
        holder(chat, index).msgContentFrame.performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // For one's own message, item 1 of the long-press menu is withdraw.
        assertEquals("撤回", menu.getItems()[1].toString());
        menu.clickOnItem(1);
        idle();
        assertEquals(records - 1, server.state.getAsJsonArray("imMessages").size());
        assertFalse(server.state.getAsJsonArray("imMessages").toString().contains("发错了"));
        MessageBaseHolder row = holder(chat, index);
        // The withdrawn row keeps its place and shows the notice in tipText, while its bubble row
        // is hidden.
        assertEquals(View.VISIBLE, row.tipText.getVisibility());
        assertEquals("你撤回了一条消息", row.tipText.getText().toString());
        assertEquals(View.GONE, row.rowLayout.getVisibility());
        // the patient's messages offer no withdraw
        holder(chat, index - 1).msgContentFrame.performLongClick();
        assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void quickReplyListsTheDictionaryRepliesAndTheChosenOneIsSent() {
        ChatActivity chat = ongoing(0);
        View quickSend = layout(chat).getInputLayout().findViewWithTag("quick_send");
        assertEquals(View.VISIBLE, quickSend.getVisibility());
        tap(quickSend);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ViewGroup replies = pop.getContentView().findViewById(R.id.ll_replies);
        // The popup lists three replies. Picking one closes it and only fills the input, so the
        // send still needs the tap below.
        assertEquals(3, replies.getChildCount());
        assertEquals("请按时服药，注意低盐饮食", ((TextView) replies.getChildAt(1)).getText().toString());
        tap(replies.getChildAt(1));
        assertFalse(pop.isShowing());
        EditText input = layout(chat).getInputLayout().getInputText();
        assertEquals("请按时服药，注意低盐饮食", input.getText().toString());
        tap(layout(chat).getInputLayout().findViewWithTag("send"));
        assertEquals("请按时服药，注意低盐饮食", text(shown(chat).get(shown(chat).size() - 1)));
    }

    @Test
    public void quickReplyThatCannotBeFetchedSaysSo() {
        ChatActivity chat = ongoing(0);
        // The address is changed only after the chat has loaded, so the quick-reply fetch is the
        // only call that cannot reach the server.
        System.setProperty(LifeHttp.SERVER_PROPERTY, "http://127.0.0.1:9/");
        tap(layout(chat).getInputLayout().findViewWithTag("quick_send"));
        assertEquals("无快捷回复消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endedChatDrawsEachCardAndEachCardOpensItsTarget() {
        prescribing();
        ChatActivity chat = open(tab(R.id.ll_end, "endInquiryFragment"), 0);
        assertEquals("刘芳", text(chat, R.id.tv_title));
        // Seven messages, and indices 0 to 6 are checked below in turn.
        assertEquals(7, shown(chat).size());
        // An ended consultation hides the input and the case bar and shows the ended notice
        // instead.
        assertEquals(View.GONE, layout(chat).getInputLayout().getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_end).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_recipeRoot).getVisibility());

        // 2002: the consultation inside the patient's bubble
        View consult = holder(chat, 0).msgContentFrame;
        assertEquals("刘芳", text(consult, R.id.tv_name));
        assertEquals("女 51", text(consult, R.id.tv_sexAge));
        assertEquals("去医院就诊过", text(consult, R.id.tv_seeDocCase));
        assertEquals("原发性高血压", text(consult, R.id.tv_confirmDisease));
        tap(consult.findViewById(R.id.tv_lookInfo));
        Intent details = started(InquiryDetailsActivity.class);
        assertEquals("tw", details.getStringExtra("isWho"));
        assertEquals("1005", details.getStringExtra("idMedService"));

        // 4001: the prescription, read only
        assertEquals(View.GONE, holder(chat, 2).rowLayout.getVisibility());
        assertEquals("查看处方详情", text(card(chat, 2), R.id.tv_jumpMsg));
        assertEquals("处方已开具", text(card(chat, 2), R.id.tvTitle));
        tap(card(chat, 2));
        Intent detail = started(PrescribeDetailActivity.class);
        // The card passes the whole prescription as JSON in content, with both its id and its
        // medicine.
        assertTrue(detail.getStringExtra("content").contains("\"idMedpres\":\"RX1005\""));
        assertTrue(detail.getStringExtra("content").contains("苯磺酸氨氯地平片"));

        // 4003: the e-prescription page the server names
        assertEquals("查看电子处方单", text(card(chat, 3), R.id.tv_jumpMsg));
        tap(card(chat, 3));
        assertEquals("https://pres.example/NORX1005.pdf", started(ElecPrescriptionActivity.class).getStringExtra("elecUrl"));

        // 4009: the medical record page of the consultation
        assertEquals("查看病历详情", text(card(chat, 4), R.id.tv_jumpMsg));
        tap(card(chat, 4));
        Intent record = started(BaseWebViewActivity.class);
        assertEquals("病历详情", record.getStringExtra("titleName"));
        // The record page URL is the template with its placeholder replaced by the consultation
        // id, 1005.
        assertEquals(HttpInterface.MEDICAL_RECORD.replace("<idPerform>", "1005"), record.getStringExtra("loadUrl"));

        // 2006: the questionnaire page, its text hidden
        assertEquals("查看问卷详情", text(card(chat, 5), R.id.tv_jumpMsg));
        assertEquals(View.GONE, card(chat, 5).findViewById(R.id.tvMsg).getVisibility());
        tap(card(chat, 5));
        Intent question = started(BaseWebViewActivity.class);
        assertEquals("问卷详情", question.getStringExtra("titleName"));
        assertTrue(question.getStringExtra("loadUrl").endsWith("idQueUser=Q5001"));

        // 4006: a notice line without the separators
        assertEquals("本次问诊已结束感谢您的信任", text(holder(chat, 6).itemView, R.id.tv_message));
        // Each card's start was checked as it happened, so a null here means no other screen was
        // opened along the way.
        assertNull(opened());
    }

    @Test
    public void groupMessageCardShowsItsPicturesInOrder() {
        ChatActivity chat = ongoing(0);
        // The card arrives while the chat is open, so it is the last message; its urls must reach
        // the picture adapter in the order given.
        incoming("pat_P2003", card("{\"msgId\":2003,\"message\":\"本周五下午门诊停诊\",\"url\":[\"p1\",\"p2\",\"p3\"]}"));
        View group = holder(chat, shown(chat).size() - 1).msgContentFrame;
        assertEquals("本周五下午门诊停诊", text(group, R.id.tv_content));
        RecyclerView pictures = group.findViewById(R.id.rv_pic);
        assertEquals(Arrays.asList("p1", "p2", "p3"), ((ShowPhotoAdapter) pictures.getAdapter()).getListPath());
    }

    @Test
    public void modifyCardOpensTheEditablePrescriptionUntilTheConsultationEnds() {
        prescribing();
        ChatActivity chat = ongoing(0);
        // A 4002 card for the open consultation, with an empty presId.
        incoming("pat_P2003", card("{\"msgId\":4002,\"title\":\"处方未通过审核\",\"content\":\"请修改用量\",\"idOrder\":\"1003\",\"presId\":\"\"}"));
        int index = shown(chat).size() - 1;
        assertEquals("去修改", text(card(chat, index), R.id.tv_jumpMsg));
        tap(card(chat, index));
        Intent edit = started(OpenPrescribeActivity.class);
        assertEquals("1003", edit.getStringExtra("idPerform"));
        assertTrue(edit.getBooleanExtra("fail", false));
        assertTrue(edit.getStringExtra("content").contains("\"nmPern\":\"赵丽华\""));
        // Opening from the card also stores 1 under the preference key for this consultation.
        assertEquals(1, SharedPreferenceUtils.getInt(Globe.SP_OPEN_PRESCRIBE + "1003", 0));

        // Set after the card is drawn. The next tap reads the consultation again, and with
        // sdActive 1, the value ending leaves, it refuses and opens nothing.
        consultation("1003").addProperty("sdActive", "1");
        tap(card(chat, index));
        assertEquals("消息已过期", ShadowToast.getTextOfLatestToast());
        assertNull(opened());
    }

    @Test
    public void caseBarFollowsTheServersCheckAndOpensTheWritingScreen() {
        ChatActivity chat = ongoing(0);
        // With the server's default data for consultation 1003, the bar offers advice only and
        // hides the prescription button.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_recipeRoot).getVisibility());
        assertEquals("写建议", text(chat, R.id.tv_states));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_openRecipe).getVisibility());
        tap(chat.findViewById(R.id.ll_caseHistory));
        assertEquals("1003", started(WriteAdviceActivity.class).getStringExtra("idPerform"));

        // a follow-up of a hospital visit needs a case record, and may get a prescription
        consultation("1003").addProperty("fgMedHospital", 1);
        // The change shows only after the next tap on the bar, which asks the server again,
        // relabels the bar, opens the case screen and posts a list refresh event.
        tap(chat.findViewById(R.id.ll_caseHistory));
        assertEquals("写病历", text(chat, R.id.tv_states));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_openRecipe).getVisibility());
        assertEquals("1003", started(WriteCaseActivity.class).getStringExtra("idPerform"));
        assertTrue(events.get(events.size() - 1) instanceof TWInquiryEvent);

        // scrolling folds the bar away; the title bar's button brings it back
        ReflectionHelpers.callInstanceMethod(layout(chat).getMessageLayout(), "dispatchOnScrolled",
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, -20));
        // dispatchOnScrolled is called by reflection with dy -20, and that scroll alone folds the
        // bar away.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_recipeRoot).getVisibility());
        tap(chat.findViewById(R.id.tv_right));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_recipeRoot).getVisibility());
    }

    @Test
    public void openPrescriptionNeedsThePermissionThenASignatureThenOpens() {
        // fgMedHospital 1 makes the prescription button show. The phone number and storage
        // permissions are set beforehand, which leaves the service and signature checks as the
        // steps the taps run into.
        consultation("1003").addProperty("fgMedHospital", 1);
        SharedPreferenceUtils.putPhoneNum("13800138000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = ongoing(0);
        tap(chat.findViewById(R.id.ll_openRecipe));
        assertEquals("您还未开通处方服务，请先开通", text(dialog().getWindow().getDecorView(), R.id.tv_msg));
        ok(dialog());
        // Confirming the first dialog leads to the screen where the service is opened.
        started(ServicePermissionActivity.class);

        prescribing();
        // With the service open, the next tap stops at the signature check; confirming it sets up
        // the signature and opens nothing.
        tap(chat.findViewById(R.id.ll_openRecipe));
        assertEquals("您还未设置数字证书或个人签章，请先设置", text(dialog().getWindow().getDecorView(), R.id.tv_msg));
        ok(dialog());
        assertEquals("签章设置成功", ShadowToast.getTextOfLatestToast());
        assertNull(opened());

        // The third tap passes both checks and opens the prescription screen with fail set to
        // false.
        tap(chat.findViewById(R.id.ll_openRecipe));
        Intent prescribe = started(OpenPrescribeActivity.class);
        assertEquals("1003", prescribe.getStringExtra("idPerform"));
        assertFalse(prescribe.getBooleanExtra("fail", true));
        assertTrue(prescribe.getStringExtra("content").contains("\"idMedpres\":\"RX1003\""));
    }

    @Test
    public void endingAsksForTheAdviceAndFinishedPrescriptionsThenEnds() {
        ChatActivity chat = ongoing(0);
        // With no advice written yet, the first block is the advice dialog, and confirming it
        // opens the advice screen.
        menu(chat, "结束问诊");
        assertEquals("请完成咨询建议书写，遵循互联网诊疗规范。", text(dialog().getWindow().getDecorView(), R.id.tv_msg));
        ok(dialog());
        assertEquals("1003", started(WriteAdviceActivity.class).getStringExtra("idPerform"));

        JsonObject advice = new JsonObject();
        advice.addProperty("cdMedMroupStatus", "2");
        // A case record for 1003 plus an unsigned prescription moves the block on to the
        // prescription check.
        server.state.getAsJsonObject("caseRecords").add("1003", advice);
        JsonObject rx = unsignedPrescription("1003");
        menu(chat, "结束问诊");
        assertEquals("您有未完成的处方单，不能结束问诊", text(dialog().getWindow().getDecorView(), R.id.tv_msg));

        // signStatus 2 is put on the same object in server.state, which clears that check and
        // leaves only the confirm dialog.
        rx.addProperty("signStatus", 2);
        menu(chat, "结束问诊");
        assertEquals("是否确定结束当前问诊？", text(dialog().getWindow().getDecorView(), R.id.tv_msg));
        // meanwhile the patient left: ending fails
        consultation("1003").addProperty("sdActive", "2");
        ok(dialog());
        assertEquals("结束问诊失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, layout(chat).getInputLayout().getVisibility());

        // With sdActive 0 the end goes through, and afterwards the server holds 1.
        consultation("1003").addProperty("sdActive", "0");
        menu(chat, "结束问诊");
        ok(dialog());
        assertEquals("服务已结束", ShadowToast.getTextOfLatestToast());
        assertEquals("1", consultation("1003").get("sdActive").getAsString());
        assertEquals(View.GONE, layout(chat).getInputLayout().getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_end).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_recipeRoot).getVisibility());
        // The last event tells the lists that 1003 ended, and the consulting tab then holds a
        // single row.
        TWInquiryEvent end = (TWInquiryEvent) events.get(events.size() - 1);
        assertEquals("end", end.isWho);
        assertEquals("1003", end.idPerform);
        assertEquals(1, tab(R.id.ll_consulting, "consultingInquiryFragment").getAdapter().getItemCount());
    }

    @Test
    public void exitAndRefundIsBlockedByUnfinishedPrescriptionsThenTakesAReason() {
        JsonObject rx = unsignedPrescription("1003");
        ChatActivity chat = ongoing(0);
        // Refunding is blocked by unfinished prescriptions just as ending is.
        menu(chat, "退诊退费");
        assertEquals("您有未完成的处方单，不能退诊退费", text(dialog().getWindow().getDecorView(), R.id.tv_msg));

        rx.addProperty("signStatus", 2);
        menu(chat, "退诊退费");
        // Once the prescription is signed, the menu opens a dialog that asks for a reason.
        Dialog reason = dialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("需要线下检查");
        tap(reason.findViewById(R.id.tv_confirm));
        // Confirming stores 23 in sdFailCancel on the server and finishes the chat.
        assertEquals("23", consultation("1003").get("sdFailCancel").getAsString());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void leavingTheChatClearsItsUnreadRecordAndTheBadges() {
        // Two unread messages from the patient on order 1003 are saved before the chat opens.
        UnreadMessagesManage.getInstance(app).saveAndUpload(unread("pat_P2003", "1003", 2, "医生在吗", "2024-05-20 08:00:00"));
        ChatActivity chat = ongoing(0);
        // The refresh event makes the list draw the consulting badge while the chat is open.
        EventBus.getDefault().post(new AllDotReFreshEvent());
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tip_consulting).getVisibility());
        // Cleared so the checks below see only what leaving posts.
        events.clear();

        // The chat goes through pause, stop and destroy in order. That path clears the unread
        // count to 0 and posts the badge refresh as the first event.
        controller.pause().stop().destroy();
        idle();
        assertEquals(0, UnreadMessagesManage.getInstance(app).getOnlyPeopleChatUnNumber("pat_P2003"));
        assertTrue(events.get(0) instanceof AllDotReFreshEvent);
        assertEquals(View.GONE, list.findViewById(R.id.tip_consulting).getVisibility());
    }

    @Test
    public void customMessageOfAnotherOrderDecidesTheInput() throws Exception {
        // a long-term chat (order 9...) whose last message is the card of consultation 1003,
        // the second of its two elements
        JsonArray body = textBody("咨询单");
        // The card's _idOrder 1003 names the ongoing consultation.
        body.add(cardElement("{\"msgId\":2002,\"name\":\"赵丽华\",\"idOrder\":\"1003\",\"_idOrder\":\"1003\"}"));
        // Reported with second 3000000, so it is newer than anything else held for this chat.
        reported("pat_P2003", "doc_E1001", "1003", 3000000, body);
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("chatName", "赵丽华");
        bundle.put("imIdentifier", "pat_P2003");
        bundle.put("orderId", "9003");
        PatentIntent.openChatActivity(bundle);
        controller = Robolectric.buildActivity(ChatActivity.class, opened()).setup();
        idle();
        ChatActivity chat = controller.get();
        // the consultation goes on: the chat takes it as its order
        assertEquals(View.VISIBLE, layout(chat).getInputLayout().getVisibility());
        send(chat, "收到");
        // The send is recorded under 1003, the order taken from the card, not the 9003 the chat
        // was opened with.
        assertEquals("1003", lastRecord().get("idorder").getAsString());
        // no bar in a long-term chat
        assertEquals(View.GONE, chat.findViewById(R.id.ll_recipeRoot).getVisibility());

        // a card of a consultation the server does not know closes the input
        incoming("pat_P2003", card("{\"msgId\":2002,\"_idOrder\":\"1999\"}"));
        // The same bundle reopens the chat. The newest card now names 1999, which the server does
        // not have, so the input closes and a toast reports it.
        PatentIntent.openChatActivity(bundle);
        chat = Robolectric.buildActivity(ChatActivity.class, opened()).setup().get();
        idle();
        assertEquals(View.GONE, layout(chat).getInputLayout().getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_end).getVisibility());
        assertEquals("咨询不存在", ShadowToast.getTextOfLatestToast());
    }
}
