/*
 * Robolectric checks of the consultation details screen, opened through the PatentIntent route
 * with the bundle the chat's consult card uses. Each case opens a seeded consultation by its
 * idPerform and reads the labels and row visibility, then reads the server's consultation back
 * through consultation(). The cases cover the waiting state with its refuse dialog, accepting into
 * the chat, the attachment list, the status text and colour for each later state, and the EventBus
 * events that accept or refuse the consultation from another screen.
 */
package com.fentedex.moudle_patient;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.moudle_patient.activity.InquiryDetailsActivity;
import com.fentedex.moudle_patient.base.ShowPhotoAdapter;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.jzgx.router.config.ModuleBundle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InquiryDetailsActivityTest extends PatientTestCase {

    /** Opened as the chat's consult card opens it. */
    private InquiryDetailsActivity open(String idPerform, String showBtn) {
        // "isWho" of "tw" and the consultation id are what the route needs; "showBtn" is added
        // only when given, and "0" hides the way into the chat.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("isWho", "tw");
        bundle.put("idMedService", idPerform);
        if (showBtn != null) {
            bundle.put("showBtn", showBtn);
        }
        PatentIntent.openInquiryDetailsActivity(bundle);
        // The route starts the screen; open() takes the started activity and idle() lets its
        // detail request finish.
        InquiryDetailsActivity details = open(InquiryDetailsActivity.class);
        idle();
        return details;
    }

    private static int visibility(InquiryDetailsActivity details, int id) {
        return details.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheWaitingConsultationAndRefusingAsksAReasonAndCloses() {
        // 1001 is 李秀英's consultation, still waiting to be accepted.
        InquiryDetailsActivity details = open("1001", null);
        assertEquals("等待接诊", text(details, R.id.tv_states));
        assertEquals(ContextCompat.getColor(details, R.color.GXY_JZGX_COLOR_ORANGE_FF6609), ((TextView) details.findViewById(R.id.tv_states)).getCurrentTextColor());
        assertEquals("图文咨询", text(details, R.id.tv_type));
        assertEquals("李秀英", text(details, R.id.tv_name));
        assertEquals("女 62岁", text(details, R.id.tv_sexAge));
        assertEquals("150/95（mmHg）", text(details, R.id.tv_bpNumber));
        assertEquals("原发性高血压", text(details, R.id.tv_confirmDisease));
        assertEquals("市第一人民医院", text(details, R.id.tv_hospital));
        // The description joins the patient's own text with the medicines in use and the ongoing
        // treatment, each after its fixed label.
        assertEquals("最近头晕，早上血压偏高。使用中的药品：苯磺酸氨氯地平片、缬沙坦胶囊。进行中的治疗：低盐饮食，每日测量血压。",
                text(details, R.id.tv_illnessDescribe));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_record)).getAdapter().getItemCount());
        // While waiting, the accept and refuse row shows and the button into the chat stays
        // hidden.
        assertEquals(View.VISIBLE, visibility(details, R.id.ll_waiting));
        assertEquals(View.GONE, visibility(details, R.id.tv_intoChat));

        tap(details.findViewById(R.id.tv_reject));
        Dialog reason = ShadowDialog.getLatestDialog();
        tap(reason.findViewById(R.id.tv_confirm));
        // Confirming with no reason only shows this toast; the server's sdActive stays "0", so no
        // refusal was sent.
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        assertEquals("0", consultation("1001").get("sdActive").getAsString());
        ((EditText) reason.findViewById(R.id.et_reason)).setText("非本专业问题");
        tap(reason.findViewById(R.id.tv_confirm));
        // With a reason, the refusal sets sdActive to "2" and sdFailCancel to "22", stores the
        // reason and closes the screen.
        assertEquals("2", consultation("1001").get("sdActive").getAsString());
        assertEquals("22", consultation("1001").get("sdFailCancel").getAsString());
        assertEquals("非本专业问题", consultation("1001").get("reason").getAsString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void acceptOpensTheChatAndClosesTheDetails() {
        // A face check recorded just now for the doctor lets accepting go straight through without
        // asking for a new one.
        server.state.getAsJsonObject("faceChecks").addProperty("E1001", System.currentTimeMillis());
        InquiryDetailsActivity details = open("1002", null);
        // no hospital visit and no reading: those rows are hidden
        assertEquals(View.GONE, ((View) details.findViewById(R.id.tv_confirmDisease).getParent()).getVisibility());
        assertEquals(View.GONE, visibility(details, R.id.ll_bpNumber));
        tap(details.findViewById(R.id.tv_accept));
        // Accepting starts the chat with the patient's name, IM identifier and the consultation id
        // as order id.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("王建国", chat.getStringExtra("chatName"));
        assertEquals("pat_P2002", chat.getStringExtra("imIdentifier"));
        assertEquals("1002", chat.getStringExtra("orderId"));
        // The server marks the consultation accepted with fgAccept "1" before the details close.
        assertEquals("1", consultation("1002").get("fgAccept").getAsString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void picturesAddedToTheAttachmentsFollowThem() {
        InquiryDetailsActivity details = open("1001", null);
        ShowPhotoAdapter photos = (ShowPhotoAdapter) ((RecyclerView) details.findViewById(R.id.rv_record)).getAdapter();
        photos.addListPath(Arrays.asList("u1", "u2"), false);
        // addListPath appends after the seeded attachment instead of replacing it, so the list
        // keeps the server file first.
        assertEquals(Arrays.asList(server.url() + "files/case/a1_m.png", "u1", "u2"), photos.getListPath());
    }

    @Test
    public void statusTextColourAndButtonsFollowTheState() {
        // Each row gives idPerform, expected status text, colour resource and the expected
        // visibility of the button into the chat.
        Object[][] states = {
                {"1003", "接诊中", R.color.GXY_JZGX_COLOR_BLUE_4A8EF4, View.VISIBLE},
                {"1005", "已完成", R.color.GXY_JZGX_COLOR_GRAY_888888, View.VISIBLE},
                {"1006", "已拒诊", R.color.GXY_JZGX_COLOR_RED_EF4747, View.GONE},
                {"1007", "已退诊退费", R.color.GXY_JZGX_COLOR_GRAY_888888, View.GONE}};
        for (Object[] state : states) {
            InquiryDetailsActivity details = open((String) state[0], null);
            assertEquals(state[1], text(details, R.id.tv_states));
            assertEquals(ContextCompat.getColor(details, (int) state[2]), ((TextView) details.findViewById(R.id.tv_states)).getCurrentTextColor());
            // Only a waiting consultation shows the accept and refuse row.
            assertEquals(View.GONE, visibility(details, R.id.ll_waiting));
            assertEquals(state[3], visibility(details, R.id.tv_intoChat));
        }
        // opened from the prescription screen: no way into the chat
        assertEquals(View.GONE, visibility(open("1003", "0"), R.id.tv_intoChat));
    }

    @Test
    public void acceptedOrRefusedElsewhereTheScreenFollows() {
        InquiryDetailsActivity details = open("1001", null);
        TWInquiryEvent accepted = new TWInquiryEvent();
        accepted.idPerform = "1001";
        // The event's idPerform matches the open consultation, so the screen reacts to it;
        // "accepts" switches it to the ongoing layout without closing.
        accepted.isWho = "accepts";
        EventBus.getDefault().post(accepted);
        assertEquals(View.GONE, visibility(details, R.id.ll_waiting));
        assertEquals(View.VISIBLE, visibility(details, R.id.tv_intoChat));
        assertFalse(details.isFinishing());

        TWInquiryEvent refused = new TWInquiryEvent();
        refused.idPerform = "1001";
        // "refuse" hides the chat button and closes the screen.
        refused.isWho = "refuse";
        EventBus.getDefault().post(refused);
        assertEquals(View.GONE, visibility(details, R.id.tv_intoChat));
        assertTrue(details.isFinishing());
    }
}
