/*
 * Exercises the main shell reached through openMain(): its bottom tabs, the network error bar,
 * incoming IM messages with their notifications and unread counts, loss of the session, and push
 * intents. Messages are injected through the IM manager's deliver, tagged with a consultation
 * order id through their cloud custom data, and the test idles so the app's listeners run before
 * it asserts. Tests edit server.state before opening the shell to change what the app receives,
 * for example the latest app version or the stored IM signatures.
 */
package com.fentedex.doctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentedex.common.base.BaseWebViewActivity;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.constant.TencentImConstant;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_me.MeFragment;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.moudle_patient.activity.ChatActivity;
import com.fentedex.moudle_patient.activity.PatientConsultActivity;
import com.fentedex.moudle_patient.activity.PatientDetailsActivity;
import com.fentedex.moudle_patient.fragment.PatientListFragment;
import com.google.gson.JsonObject;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.manager.TimLoginUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends MainTestCase {

    /**
     * Returns the title view inside the given child of the tab strip.
     */
    private TextView tabTitle(int tab) {
        return ((ViewGroup) home.findViewById(R.id.ll_navigation_tabs)).getChildAt(tab).findViewById(R.id.tv_tab_title);
    }

    /**
     * Returns the resource id the tab's icon was created from, which tells the on and off icons
     * apart.
     */
    private int tabIcon(int tab) {
        ImageView icon = ((ViewGroup) home.findViewById(R.id.ll_navigation_tabs)).getChildAt(tab).findViewById(R.id.iv_tab_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void laterLaunchWithPasswordSetOpensTheMainShell() {
        openMain();
        assertEquals("首页", tabTitle(0).getText().toString());
        assertEquals("张明远", ((TextView) view(0, R.id.tvName)).getText().toString());
    }

    @Test
    public void tabsShowTheirPagesAndTheErrorBarFollowsTheNetworkOnHome() {
        // Raises the server's version for this app id before the shell opens, so its update check
        // offers version 3.1.4.
        server.state.getAsJsonObject("appVersion").getAsJsonObject("app.doctor.gxy").addProperty("versionCode", 314);
        server.state.getAsJsonObject("appVersion").getAsJsonObject("app.doctor.gxy").addProperty("versionName", "3.1.4");
        openMain();
        assertEquals("发现新版本 3.1.4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("教育|患者管理|我的", tabTitle(1).getText() + "|" + tabTitle(2).getText() + "|" + tabTitle(3).getText());
        assertEquals(R.drawable.gxy_jzgx_ic_nav_home_on, tabIcon(0));
        assertEquals(R.drawable.gxy_jzgx_ic_nav_patient_manage_off, tabIcon(2));

        // Tapping tab 2 makes it the current pager page with a visible hint and swaps the icons;
        // tapping it again keeps it current.
        tapTab(2);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(page(2) instanceof PatientListFragment && page(2).getUserVisibleHint());
        assertEquals(R.drawable.gxy_jzgx_ic_nav_patient_manage_on, tabIcon(2));
        assertEquals(R.drawable.gxy_jzgx_ic_nav_home_off, tabIcon(0));
        tapTab(2);
        assertEquals(2, pager().getCurrentItem());

        View errorBar = home.findViewById(R.id.tv_net_err);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, and the broadcast tells the app that connectivity changed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The bar stays hidden while another tab is current, shows once home is current, and hides
        // again on the me tab.
        assertEquals(View.GONE, errorBar.getVisibility());
        tapTab(0);
        assertEquals(View.VISIBLE, errorBar.getVisibility());
        tapTab(3);
        assertTrue(page(3) instanceof MeFragment);
        assertEquals(View.GONE, errorBar.getVisibility());
    }

    /** A message from the patient, in their consultation's chat (orderId) or the long-term one. */
    private void receive(String patient, V2TIMMessage msg, String orderId) {
        msg.setCloudCustomData(orderId);
        assertTrue(BaseManager.getInstance().deliver(patient, msg));
        // Idling lets the app's listeners store the message, post the notification and update the
        // counts before the caller asserts.
        idle();
    }

    /**
     * Builds a message with one custom element holding the JSON bytes in the platform default
     * charset.
     */
    private static V2TIMMessage custom(String json) {
        V2TIMMessage msg = new V2TIMMessage();
        CustomElement element = new CustomElement();
        element.setData(json.getBytes());
        msg.getMessage().addElement(element);
        return msg;
    }

    @Test
    public void newMessagesAreNotifiedStoredAndCountedOnTheBadge() {
        openMain();
        assertTrue(TimLoginUtils.getInstance().isLogin());
        TextView badge = (TextView) ((ViewGroup) view(0, R.id.tipViewCount)).getChildAt(0);
        // Before any new message arrives, the badge shows the server's count of 2.
        assertEquals("2", badge.getText().toString());

        receive("pat_P2001", MessageInfoUtil.buildTextMessage("医生您好").getTimMessage(), null);
        receive("pat_P2003", MessageInfoUtil.buildTextMessage("血压138/88").getTimMessage(), "1003");
        // The data field is itself a JSON string carrying call_type and _idOrder; the message is
        // notified as a video call, and its order id is recorded in TRTCAVCallImpl.
        receive("pat_P2004", custom("{\"data\":\"{\\\"call_type\\\":\\\"2\\\",\\\"_idOrder\\\":\\\"1004\\\"}\"}"), "1004");
        // a custom message the chat does not show is not counted
        receive("pat_P2002", custom("{\"msgId\":2006}"), "1002");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> texts = new HashSet<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            texts.add(n.extras.getString("android.title") + ":" + n.extras.getString("android.text"));
        }
        // Compared as a set because notification order is not asserted; the hidden custom message
        // adds no notification.
        assertEquals(new HashSet<>(Arrays.asList("高血压大夫:医生您好", "高血压大夫:血压138/88", "高血压大夫:[视频通话]")), texts);
        assertEquals("1004", TRTCAVCallImpl.idOrder);
        UnreadMessagesManage unread = UnreadMessagesManage.getInstance(app);
        // One long-term message (null order id) and two consultation messages are counted; the
        // hidden custom message adds nothing.
        assertEquals(1, unread.getLongChatAllUnNumber());
        assertEquals(2, unread.getOrderChatAllUnNumber());
        // the server's count plus the long-term chats' unread messages
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void aMessageArrivingInTheOpenChatMovesItsRowFirstInTheOngoingList() {
        openMain();
        PatentIntent.openPatientConsultActivity();
        PatientConsultActivity list = open(PatientConsultActivity.class);
        // Switches to the ongoing list, whose fragment is found by its tag.
        tap(list.findViewById(R.id.ll_consulting));
        RecyclerView ongoing = list.getSupportFragmentManager().findFragmentByTag("consultingInquiryFragment").requireView().findViewById(R.id.rv_record);
        // Before the message arrives, 陈志强 is in the second row.
        assertEquals("陈志强", text(row(ongoing, 1), R.id.tv_name));
        tapItem(ongoing, 1);
        // Builds the chat from the intent that the row tap started, so this chat is open when the
        // message arrives.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup();
        receive("pat_P2004", MessageInfoUtil.buildTextMessage("头还有点晕").getTimMessage(), "1004");
        chat.pause().stop().destroy();
        // The message moved that row to the top and is shown as its last message.
        assertEquals("陈志强", text(row(ongoing, 0), R.id.tv_name));
        assertEquals("头还有点晕", text(row(ongoing, 0), R.id.tv_lastMsg));
    }

    @Test
    public void forcedOfflineEndsTheSessionAndAsksToSignInAgain() {
        openMain();
        // The IM manager signals that this login was taken offline.
        BaseManager.getInstance().forceOffline();
        idle();
        // The stored login flag is cleared, and a dialog asks the user to sign in again.
        assertFalse(SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前登陆状态已失效，请重新登陆！", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void expiredUserSigFetchesTheImAccountAgain() {
        openMain();
        // Keeps the stored signature from before expiry for comparison.
        String sig = SharedPreferenceUtils.getString(Globe.IM_USER_SIG, "");
        BaseManager.getInstance().expireUserSig();
        idle();
        assertTrue(TimLoginUtils.getInstance().isLogin());
        // The server's current signature for E1001 differs from the old one and is the one now
        // stored.
        String fresh = server.state.getAsJsonObject("imSigs").get("E1001").getAsString();
        assertFalse(fresh.equals(sig));
        assertEquals(fresh, SharedPreferenceUtils.getString(Globe.IM_USER_SIG, ""));
    }

    @Test
    public void pushLinkOfAReportedPatientOpensTheirDetails() {
        openMain();
        // A push intent with code M0301 and a patient id, delivered to the running shell, opens
        // that patient's details and passes the id as idPern.
        home.onNewIntent(new Intent(app, HomeActivity.class).putExtra("cdMsg", "M0301").putExtra("idBiz", "P2001"));
        assertEquals("P2001", started(PatientDetailsActivity.class).getStringExtra("idPern"));
    }

    @Test
    public void onAHuaweiPhoneTheMainShellHandsThePushTokenToTheImService() throws Exception {
        // With a manufacturer that the push path does not match, no push config is registered and
        // nothing is stored under hms_aaid.
        ShadowBuild.setManufacturer("Xiaomi");
        openMain();
        home.onNewIntent(new Intent(app, HomeActivity.class));
        Map<String, V2TIMOfflinePushConfig> configs = ReflectionHelpers.getField(BaseManager.getInstance(), "offlinePushConfigs");
        assertTrue(configs.isEmpty());
        assertTrue(app.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE).getAll().isEmpty());

        ShadowBuild.setManufacturer("HUAWEI");
        openMain();
        String doctor = BaseManager.getInstance().getLoginUser();
        // Re-sends the intent on every poll until a config for the logged-in user appears.
        waitFor(() -> {
            home.onNewIntent(new Intent(app, HomeActivity.class));
            return configs.containsKey(doctor);
        });
        V2TIMOfflinePushConfig config = configs.get(doctor);
        // The config carries the configured business id parsed as a long, plus a non-empty token.
        assertEquals(Long.parseLong(TencentImConstant.HWImConfig.getPushBuzid()), (long) ReflectionHelpers.getField(config, "businessID"));
        assertFalse(TextUtils.isEmpty(ReflectionHelpers.getField(config, "token")));
    }

    @Test
    public void pushCodesChooseTheirScreen() {
        // parseJpushMsg is static, so only the employee id needs to be set; the shell is not
        // opened.
        SharedPreferenceUtils.putString(Globe.SP_ID_EMP, "E1001");
        HomeActivity.parseJpushMsg(new Intent().putExtra("cdMsg", "").putExtra("idBiz", "P2001"));
        HomeActivity.parseJpushMsg(new Intent().putExtra("cdMsg", "M0999").putExtra("idBiz", "P2001"));
        // An empty code and an unknown code both start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        HomeActivity.parseJpushMsg(new Intent().putExtra("cdMsg", "M0302").putExtra("idBiz", "P2001"));
        // M0302 opens the screening questionnaire as a web page, and M0303 opens the report page.
        Intent screen = started(BaseWebViewActivity.class);
        assertEquals("继发性高血压初筛表", screen.getStringExtra("titleName"));
        assertTrue(screen.getStringExtra("loadUrl").contains("/h5/questionnaire/index.html?code="));
        HomeActivity.parseJpushMsg(new Intent().putExtra("cdMsg", "M0303").putExtra("idBiz", "R1"));
        assertEquals("继发性高血压初筛报告", started(BaseWebViewActivity.class).getStringExtra("titleName"));
    }
}
