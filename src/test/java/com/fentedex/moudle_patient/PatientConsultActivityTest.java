/*
 * Robolectric checks of the consultation list, with its count header and three tabs whose
 * fragments are found by the tags "waitInquiryFragment", "consultingInquiryFragment" and
 * "endInquiryFragment". The cases read counts, rows and TipView badges against the seeded server.
 * They change server state to drive paging, the empty view and pull to refresh, and the accept
 * flow with its face check and failure toasts. Message events posted on EventBus update the
 * ongoing rows.
 */
package com.fentedex.moudle_patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.bean.UnreadMessagesVo;
import com.fentedex.common.bean.event.ReceiveNewMessageEvent;
import com.fentedex.common.bean.event.SendRefreshEvent;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.utils.TencentMessageUtils;
import com.fentedex.common.widget.TipView;
import com.fentedex.moudle_patient.activity.ChatActivity;
import com.fentedex.moudle_patient.activity.PatientConsultActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PatientConsultActivityTest extends PatientTestCase {

    /**
     * Reads a badge as the text of its first child, or "" when it is hidden, so a cleared badge
     * compares equal to the empty string.
     */
    private static String tip(View parent, int id) {
        TipView tip = parent.findViewById(id);
        return tip.getVisibility() == View.VISIBLE ? ((TextView) tip.getChildAt(0)).getText().toString() : "";
    }

    /** Lays the list out at its end, where it asks for more. */
    private void toEnd(RecyclerView list) {
        // Scrolling to the last position and laying out that row lets the list's load-more fire;
        // idle() then lets the page request finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        row(list, list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void showsCountsAndTheThreeLists() {
        PatientConsultActivity list = consultList();
        View screen = list.getWindow().getDecorView();
        // Seeded counts: 4 consultations, 7 in all, 3 served, and a badge of 2 over the waiting
        // tab.
        assertEquals("4", text(screen, R.id.tv_consultNum));
        assertEquals("7", text(screen, R.id.tv_allNum));
        assertEquals("3", text(screen, R.id.tv_serveNum));
        assertEquals("2", tip(screen, R.id.tip_wait));
        RecyclerView waiting = records(list, "waitInquiryFragment");
        assertEquals(2, waiting.getAdapter().getItemCount());
        // 王建国 (1002) is listed before 李秀英 (1001).
        assertEquals("王建国", text(row(waiting, 0), R.id.tv_name));
        assertEquals("李秀英", text(row(waiting, 1), R.id.tv_name));

        tap(list.findViewById(R.id.ll_consulting));
        // The tapped tab's label turns blue and the waiting tab's v_wait view is hidden.
        assertEquals(ContextCompat.getColor(list, R.color.GXY_JZGX_COLOR_BLUE_2F7CF0), ((TextView) list.findViewById(R.id.tv_consulting)).getCurrentTextColor());
        assertEquals(View.GONE, list.findViewById(R.id.v_wait).getVisibility());
        RecyclerView ongoing = records(list, "consultingInquiryFragment");
        assertEquals(2, ongoing.getAdapter().getItemCount());
        assertEquals("赵丽华", text(row(ongoing, 0), R.id.tv_name));
        assertEquals("医生，我这两天血压138/88", text(row(ongoing, 0), R.id.tv_lastMsg));

        tap(list.findViewById(R.id.ll_end));
        RecyclerView ended = records(list, "endInquiryFragment");
        assertEquals(3, ended.getAdapter().getItemCount());
        // The ended rows run finished, refused, then refunded, each with its own status text.
        assertEquals("已完成", text(row(ended, 0), R.id.tv_states));
        assertEquals("已拒诊", text(row(ended, 1), R.id.tv_states));
        assertEquals("已退诊退费", text(row(ended, 2), R.id.tv_states));
    }

    @Test
    public void endedListPagesUntilTheTotalIsReached() {
        JsonObject done = consultation("1005");
        for (int i = 0; i < 21; i++) {
            // Each copy of finished consultation 1005 gets its own id ("200" to "2020") and an
            // earlier dtmMedService, so 21 more plus the 3 seeded make 24 ended.
            JsonObject more = done.deepCopy();
            more.addProperty("idPerform", "20" + i);
            more.addProperty("dtmMedService", 1700000000000L - i);
            server.state.getAsJsonArray("consultations").add(more);
        }
        PatientConsultActivity list = consultList();
        tap(list.findViewById(R.id.ll_end));
        RecyclerView ended = records(list, "endInquiryFragment");
        // The first page holds 20.
        assertEquals(20, ended.getAdapter().getItemCount());
        toEnd(ended);
        // The second page brings the remaining 4, reaching the total of 24.
        assertEquals(24, ended.getAdapter().getItemCount());
        // all 24 are shown: a consultation ending now is not asked for by scrolling
        consultation("1004").addProperty("sdActive", "1");
        toEnd(ended);
        // With the total reached, scrolling asks for nothing more, so the newly ended 1004 does
        // not appear.
        assertEquals(24, ended.getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsTheEmptyViewAndPullingReloads() {
        for (JsonElement c : server.state.getAsJsonArray("consultations")) {
            // Giving every consultation to another doctor empties all three lists.
            c.getAsJsonObject().addProperty("idEmp", "E9999");
        }
        PatientConsultActivity list = consultList();
        RecyclerView waiting = records(list, "waitInquiryFragment");
        // An empty list still has one row: the empty view with its message.
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("暂无患者咨询", text(row(waiting, 0), R.id.tv_empty));
        assertEquals("", tip(list.getWindow().getDecorView(), R.id.tip_wait));

        consultation("1001").addProperty("idEmp", "E1001");
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        // Pull to refresh is animated, so the looper is run on for three seconds to let the reload
        // and its request complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("李秀英", text(row(waiting, 0), R.id.tv_name));
        assertEquals("1", tip(list.getWindow().getDecorView(), R.id.tip_wait));
    }

    @Test
    public void acceptChecksTheFaceOnceThenOpensTheChatAndUpdatesTheLists() {
        PatientConsultActivity list = consultList();
        RecyclerView waiting = records(list, "waitInquiryFragment");
        // Row 0 is 王建国's consultation 1002.
        tap(row(waiting, 0).findViewById(R.id.iv_accepts));
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the hint dialog goes on to the face check before accepting.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chat = started(ChatActivity.class);
        assertEquals("王建国", chat.getStringExtra("chatName"));
        assertEquals("pat_P2002", chat.getStringExtra("imIdentifier"));
        assertEquals("1002", chat.getStringExtra("orderId"));
        assertEquals("1", consultation("1002").get("fgAccept").getAsString());
        // The accepted row leaves the waiting list, its badge drops to 1 and the served count
        // rises from 3 to 4.
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("1", tip(list.getWindow().getDecorView(), R.id.tip_wait));
        assertEquals("4", text(list, R.id.tv_serveNum));

        // checked a moment ago: the server asks for no face check and no hint shows
        tap(row(waiting, 0).findViewById(R.id.iv_accepts));
        // Counting every AlertDialog shown so far proves the second accept showed no hint, as the
        // check just made still counts.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        assertEquals("1001", shadowOf(app).getNextStartedActivity().getStringExtra("orderId"));

        tap(list.findViewById(R.id.ll_consulting));
        // The ongoing tab now has 4 rows: the 2 seeded plus the 2 just accepted.
        assertEquals(4, records(list, "consultingInquiryFragment").getAdapter().getItemCount());
    }

    @Test
    public void failedAcceptAndFailedFaceCheckShowTheirMessages() {
        // A fresh face check lets each accept go straight to the server, so the failures come from
        // the server alone.
        server.state.getAsJsonObject("faceChecks").addProperty("E1001", System.currentTimeMillis());
        PatientConsultActivity list = consultList();
        RecyclerView waiting = records(list, "waitInquiryFragment");
        // the patient withdrew meanwhile
        consultation("1002").addProperty("sdActive", "2");
        tap(row(waiting, 0).findViewById(R.id.iv_accepts));
        assertEquals("接诊失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Clearing the sessions makes the server reject the signed-in doctor, which shows the
        // login toast and leaves 1001 unaccepted.
        server.state.getAsJsonObject("sessions").entrySet().clear();
        // Row 1 is still 李秀英, because the failed accept left the list unchanged.
        tap(row(waiting, 1).findViewById(R.id.iv_accepts));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", consultation("1001").get("fgAccept").getAsString());
    }

    @Test
    public void sentAndReceivedMessagesUpdateTheOngoingRows() {
        // Accepting 1002 beforehand puts 王建国 first in the ongoing tab.
        consultation("1002").addProperty("fgAccept", "1");
        PatientConsultActivity list = consultList();
        tap(list.findViewById(R.id.ll_consulting));
        RecyclerView ongoing = records(list, "consultingInquiryFragment");
        assertEquals("王建国", text(row(ongoing, 0), R.id.tv_name));

        // the doctor sends in 陈志强's chat, as the chat screen reports it
        EventBus.getDefault().post(new SendRefreshEvent(TencentMessageUtils.getUnreadMessagesVo("1004", "pat_P2004",
                MessageInfoUtil.buildTextMessage("明天来复查"), "2024-05-20 11:00:00", 0)));
        idle();
        assertEquals("陈志强", text(row(ongoing, 0), R.id.tv_name));
        assertEquals("明天来复查", text(row(ongoing, 0), R.id.tv_lastMsg));
        // the others keep their order below it
        assertEquals("王建国", text(row(ongoing, 1), R.id.tv_name));
        assertEquals("赵丽华", text(row(ongoing, 2), R.id.tv_name));

        // two messages from 赵丽华 arrive, stored and announced as the home screen does
        UnreadMessagesVo received = unread("pat_P2003", "1003", 1, "血压还是高", "2024-05-20 11:05:00");
        // Stored twice with a count of 1 each time, which is why both badges below read 2.
        UnreadMessagesManage.getInstance(app).saveAndUpload(received);
        UnreadMessagesManage.getInstance(app).saveAndUpload(received);
        EventBus.getDefault().post(new ReceiveNewMessageEvent(received));
        idle();
        assertEquals("2", tip(list.getWindow().getDecorView(), R.id.tip_consulting));
        // A received message updates 赵丽华's row in place at index 2; unlike a sent one, it does not
        // move the row to the top.
        assertEquals("血压还是高", text(row(ongoing, 2), R.id.tv_lastMsg));
        assertEquals("2", tip(row(ongoing, 2), R.id.tip_num));
    }
}
