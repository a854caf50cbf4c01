/*
 * Checks how the service list routes a tap on each of its three rows, indexed by the NET_IMG_TEXT,
 * PRESCRIBE and TELEPHONE constants. The authenticated helper writes the physician audit state and
 * the +V state into shared preferences, and the screen reads them at tap time, so one opened
 * screen can be tapped again under new states. The record helper puts an audit of the given state
 * on the fake server for account A1001. nextScreen takes the latest started activity off
 * Robolectric's queue, so each check sees only what its own tap started.
 */
package com.fentedex.prescribe;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationStatusActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationVActivity;
import com.fentedex.prescribe.activity.HospitalRecordActivity;
import com.fentedex.prescribe.activity.OpenChatActivity;
import com.fentedex.prescribe.activity.PrescribePermissionActivity;
import com.fentedex.prescribe.activity.RecordStatusActivity;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicePermissionActivityTest extends PrescribeTestCase {
    /**
     * Row positions in the service list; the third test also uses PRESCRIBE as an index into the
     * server's services array.
     */
    private static final int NET_IMG_TEXT = 0, PRESCRIBE = 1, TELEPHONE = 2;

    /**
     * cdProcess 0102 marks the physician audit entry. Its fgAdt is stored as a string, while
     * FG_CERTIFY is stored as an int.
     */
    private static void authenticated(int physician, int plusV) {
        SharedPreferenceUtils.putString(Globe.AUDIT_INFO, "[{\"cdProcess\":\"0102\",\"fgAdt\":\"" + physician + "\"}]");
        SharedPreferenceUtils.putInt(Globe.FG_CERTIFY, plusV);
    }

    private ServicePermissionActivity open() {
        PrescribeIntent.openServicePermissionActivity();
        ServicePermissionActivity screen = open(ServicePermissionActivity.class);
        idle();
        return screen;
    }

    private void tapService(ServicePermissionActivity screen, int position) {
        tap(row(screen.findViewById(R.id.rv_list), position));
    }

    /**
     * Returns null when the tap started nothing, which the loop below expects for one state.
     */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void record(int fgAdt) {
        JsonObject records = new JsonObject();
        // Replaces the whole record map for A1001, so each call leaves only this audit.
        records.add("12", JsonParser.parseString("{\"fgAdt\":" + fgAdt + ",\"contentReqObj\":{\"auditInfo\":[]}}"));
        server.state.getAsJsonObject("recordAudits").add("A1001", records);
    }

    @Test
    public void prescribeOpensTheScreenOfItsRecordState() {
        authenticated(2, 2);
        // Opening the list from the Me tab covers that route into it as well.
        Fragment me = MeIntent.openMeFragment();
        show(me);
        tap(me.getView().findViewById(com.fentedex.moudle_me.R.id.rl_service));
        ServicePermissionActivity screen = open(ServicePermissionActivity.class);
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("在线处方", ((TextView) row(list, PRESCRIBE).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("去开通", ((TextView) row(list, PRESCRIBE).findViewById(R.id.tv_desc)).getText().toString());

        // Not filed: the record form, given the server's audit detail.
        tapService(screen, PRESCRIBE);
        // With no audit on the server, the tap opens the record form with a default detail of
        // state 0 and five auditInfo entries.
        Intent form = started(HospitalRecordActivity.class);
        JsonObject detail = JsonParser.parseString(form.getStringExtra("reviewDetail")).getAsJsonObject();
        assertEquals(0, detail.get("fgAdt").getAsInt());
        assertEquals(5, detail.getAsJsonObject("contentReqObj").getAsJsonArray("auditInfo").size());

        // States and expected screens pair by index. State 12 opens the permission screen, 5 opens
        // nothing, and every other listed state opens the record status screen; after each tap the
        // latest dialog must no longer be showing.
        int[] states = {1, 2, 4, 9, 11, 19, 12, 5};
        String[] screens = {RecordStatusActivity.class.getName(), RecordStatusActivity.class.getName(),
                RecordStatusActivity.class.getName(), RecordStatusActivity.class.getName(), RecordStatusActivity.class.getName(),
                RecordStatusActivity.class.getName(), PrescribePermissionActivity.class.getName(), null};
        for (int i = 0; i < states.length; i++) {
            record(states[i]);
            tapService(screen, PRESCRIBE);
            assertEquals("fgAdt " + states[i], screens[i], nextScreen());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        // Opened: straight to the service, no audit asked.
        server.state.getAsJsonObject("openedServices").getAsJsonObject("E1001").addProperty("S02", "SV2");
        // Once the prescribe service is among the opened services, even a state-1 audit is
        // skipped, and the permission screen gets the service id SV2.
        record(1);
        screen = open();
        tapService(screen, PRESCRIBE);
        Intent opened = started(PrescribePermissionActivity.class);
        assertEquals("SV2", opened.getStringExtra("idService"));
    }

    @Test
    public void authenticationGatesComeFirst() {
        ServicePermissionActivity screen = open();
        // Physician authentication in review: the reviewing dialog dials the service phone.
        authenticated(1, 0);
        tapService(screen, PRESCRIBE);
        assertEquals("4008001234", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.fentedex.common.R.id.tv_msg)).getText().toString());
        confirmDialog();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // Physician state 9 goes to the authentication status screen; state 0 goes to the
        // authentication form once its dialog is confirmed.
        authenticated(9, 0);
        tapService(screen, PRESCRIBE);
        started(AuthenticationStatusActivity.class);
        authenticated(0, 0);
        tapService(screen, PRESCRIBE);
        confirmDialog();
        started(AuthenticationActivity.class);

        // +V authentication after the physician's.
        authenticated(2, 1);
        // With the physician check passed, +V state 1 only shows a dialog and starts nothing.
        tapService(screen, PRESCRIBE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextScreen());
        authenticated(2, 9);
        tapService(screen, PRESCRIBE);
        started(AuthenticationStatusActivity.class);
        authenticated(2, 0);
        tapService(screen, PRESCRIBE);
        confirmDialog();
        started(AuthenticationVActivity.class);

        // Image-text needs only the physician's; telephone is not built yet.
        tapService(screen, NET_IMG_TEXT);
        // Image-text ignores the +V state, still 0 here, and opens the chat set-up; the telephone
        // row only shows a toast.
        started(OpenChatActivity.class);
        authenticated(0, 0);
        tapService(screen, NET_IMG_TEXT);
        confirmDialog();
        started(AuthenticationActivity.class);
        tapService(screen, TELEPHONE);
        assertEquals("功能建设中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compliantImageTextWithoutARecordProcessToastsAndClosesTheLoading() {
        // Compliance mode, image-text not opened, and an empty cdProcess on the prescribe service
        // together make the tap fail with a toast.
        authenticated(2, 2);
        server.state.getAsJsonObject("openedServices").getAsJsonObject("E1001").remove("S01");
        server.state.getAsJsonArray("services").get(PRESCRIBE).getAsJsonObject().addProperty("cdProcess", "");
        // isCompliance is a static flag. It is reset in finally so a failing tap cannot carry it
        // into later tests.
        ProjectConfig.isCompliance = true;
        try {
            tapService(open(), NET_IMG_TEXT);
        } finally {
            ProjectConfig.isCompliance = false;
        }
        assertEquals("无法开通图文咨询服务", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
