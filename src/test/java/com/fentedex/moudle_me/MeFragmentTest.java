/*
 * Tests the Me tab page. openMe() fetches it through its route and hosts it with show(). Tests
 * then seed shared preferences and the doctor record, and post UpdateUserInfoEvent or call
 * onResume to make the page redraw. They check the header texts, the verification badge and its
 * background, the +V banner, and which screens the rows and banner start. storeAudit() writes the
 * two audit values the page reads locally, while the banner test changes the server's copy to
 * watch the page fetch it and store it back.
 */
package com.fentedex.moudle_me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentedex.common.bean.event.UpdateUserInfoEvent;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_me.info.account.AccountActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationStatusActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationVActivity;
import com.fentedex.moudle_me.info.userInfo.baseInfo.UserInfoActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends MeTestCase {

    /** The Me tab as the home screen gets it: through its route. */
    private MeFragment openMe() {
        MeFragment me = (MeFragment) MeIntent.openMeFragment();
        show(me);
        return me;
    }

    private static void storeAudit(int physician, int plusV) {
        // Physician 0 stores an empty string rather than a list, meaning no audit started. Any
        // other value becomes a one-entry list for process 0102 with fgAdt as a string, and plusV
        // goes into FG_CERTIFY unchanged.
        SharedPreferenceUtils.putString(Globe.AUDIT_INFO, physician == 0 ? "" : "[{\"cdProcess\":\"0102\",\"fgAdt\":\"" + physician + "\"}]");
        SharedPreferenceUtils.putInt(Globe.FG_CERTIFY, plusV);
    }

    private static String text(MeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    private static int visibility(MeFragment me, int id) {
        return me.getView().findViewById(id).getVisibility();
    }

    @Test
    public void headerShowsStoredDoctorAndRefreshesOnEvents() {
        signIn();
        SharedPreferenceUtils.putString(Globe.SP_PHONERG, "13800138000");
        SharedPreferenceUtils.putString(Globe.NACDHOSPITAL, "北京朝阳医院");
        MeFragment me = openMe();
        // With no name stored, the header shows the phone number in its place. The badge reads
        // 未认证, the banner shows and the CA row stays hidden.
        assertEquals("13800138000", text(me, R.id.tv_user_name));
        assertEquals("北京朝阳医院", text(me, R.id.tv_user_hospital));
        assertEquals("未认证", text(me, R.id.tv_verify));
        assertEquals(View.VISIBLE, visibility(me, R.id.iv_auth));
        assertEquals(View.GONE, visibility(me, R.id.rl_ca));

        SharedPreferenceUtils.putString(Globe.NMEMP, "张明远");
        storeAudit(2, 2);
        // Posting the event redraws the header: the stored name replaces the phone number, and the
        // pair (2, 2) gives the verified badge, shows the vip mark and hides the banner.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        assertEquals("张明远", text(me, R.id.tv_user_name));
        assertEquals("已认证", text(me, R.id.tv_verify));
        assertEquals(View.VISIBLE, visibility(me, R.id.iv_vip_doctor));
        assertEquals(View.GONE, visibility(me, R.id.iv_auth));

        // A certificate on the device shows the CA row when the tab comes back.
        SharedPreferenceUtils.putPhoneNum("13800138000");
        SharedPreferenceUtils.putCaAccount("13800138000");
        BJCASDK.getInstance().certDown(me.getActivity(), "client", "13800138000", msg -> {
        });
        assertEquals(true, CaUtil.isHasCert(app));
        me.onResume();
        assertEquals(View.VISIBLE, visibility(me, R.id.rl_ca));
    }

    @Test
    public void badgeFollowsEachAuthenticationStatus() {
        signIn();
        MeFragment me = openMe();
        // Physician 0 reads 未认证, 9 reads 未通过, 1 reads 审核中, and 2 reads 已认证 whatever plusV is; each
        // state has its own badge background.
        int[][] cases = {{0, 0}, {9, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}};
        String[] badges = {"未认证", "未通过", "审核中", "已认证", "已认证", "已认证"};
        int[] backgrounds = {R.drawable.capsule_solid_d1d1d1_r20, R.drawable.capsule_solid_f75a5a_r20,
                R.drawable.capsule_solid_f6a32c_r20, R.drawable.capsule_solid_5bd38e_r20,
                R.drawable.capsule_solid_5bd38e_r20, R.drawable.capsule_solid_5bd38e_r20};
        for (int i = 0; i < cases.length; i++) {
            storeAudit(cases[i][0], cases[i][1]);
            EventBus.getDefault().post(new UpdateUserInfoEvent());
            TextView badge = me.getView().findViewById(R.id.tv_verify);
            assertEquals(badges[i], badge.getText().toString());
            assertEquals(backgrounds[i], shadowOf(badge.getBackground()).getCreatedFromResId());
            // The vip mark shows only for (2, 2), the sixth case, and the banner shows in every
            // other case.
            boolean vip = i == 5;
            assertEquals(vip ? View.VISIBLE : View.GONE, visibility(me, R.id.iv_vip_doctor));
            assertEquals(vip ? View.GONE : View.VISIBLE, visibility(me, R.id.iv_auth));
            // The banner background switches to ic_auth_bg_v once the physician audit is 2,
            // whatever plusV is.
            assertEquals(cases[i][0] == 2 ? R.drawable.ic_auth_bg_v : R.drawable.ic_auth_bg,
                    shadowOf(me.getView().findViewById(R.id.iv_auth).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        signIn();
        MeFragment me = openMe();
        View root = me.getView();
        tap(root.findViewById(R.id.iv_user_header));
        Intent info = started(UserInfoActivity.class);
        // No hospital is stored, so the info screen gets an empty cdHospital extra.
        assertEquals("", info.getStringExtra("cdHospital"));
        tap(root.findViewById(R.id.rl_account));
        started(AccountActivity.class);
        int[] rows = {R.id.rl_setting, R.id.rl_service, R.id.rl_ca, R.id.rl_recipe};
        // These rows start screens of other modules by class-name string, so only the component
        // name of each started intent is compared.
        String[] screens = {"com.fentedex.moudle_login.SettingActivity", "com.fentedex.prescribe.activity.ServicePermissionActivity",
                "com.fentedex.prescribe.activity.SettingCaActivity", "com.fentedex.prescribe.activity.HistoryPrescribeActivity"};
        for (int i = 0; i < rows.length; i++) {
            tap(root.findViewById(rows[i]));
            assertEquals(screens[i], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        tap(root.findViewById(R.id.rl_exit_team));
        // This row only toasts that the feature is under construction.
        assertEquals("功能建设中...", ShadowToast.getTextOfLatestToast());

        // Multi-role: real-name not done asks to authenticate first, then opens authentication.
        tap(root.findViewById(R.id.rl_multi_role));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先完成实名认证", ((TextView) dialog.findViewById(com.fentedex.common.R.id.tv_msg)).getText().toString());
        dialog.findViewById(com.fentedex.common.R.id.tv_ok).performClick();
        started(AuthenticationActivity.class);
        // Once the real-name flag is set, the same row opens the basic-info screen instead of the
        // prompt.
        SharedPreferenceUtils.putBoolean(Globe.FG_IDT_STATUS, true);
        tap(root.findViewById(R.id.rl_multi_role));
        started(UserInfoActivity.class);
    }

    @Test
    public void bannerOpensTheScreenOfTheServersAuditState() {
        MeFragment me = openMe();
        // Nothing started: straight to authentication, no request (there is no session to ask with).
        tap(me.getView().findViewById(R.id.iv_auth));
        started(AuthenticationActivity.class);
        assertNull(ShadowToast.getLatestToast());

        signIn();
        storeAudit(9, 0);
        JsonObject doctor = doctor();
        // Each pair is the record's audit 0102 and fgCertify. Audits 1 and 9 open the status
        // screen with status 1 and 0. Audit 2 with fgCertify 0 opens AuthenticationVActivity,
        // whose extras are not checked, which is what -1 marks. With fgCertify 1 or 9, the status
        // screen gets status 1 or 0, and is_V is true whenever fgCertify is not 0.
        int[][] states = {{1, 0}, {9, 0}, {2, 0}, {2, 1}, {2, 9}};
        Class<?>[] screens = {AuthenticationStatusActivity.class, AuthenticationStatusActivity.class,
                AuthenticationVActivity.class, AuthenticationStatusActivity.class, AuthenticationStatusActivity.class};
        int[] status = {1, 0, -1, 1, 0};
        for (int i = 0; i < states.length; i++) {
            doctor.getAsJsonObject("audits").addProperty("0102", states[i][0]);
            doctor.addProperty("fgCertify", states[i][1]);
            tap(me.getView().findViewById(R.id.iv_auth));
            Intent intent = started(screens[i]);
            if (status[i] >= 0) {
                assertEquals(status[i], intent.getIntExtra("status", -1));
                assertEquals(states[i][1] != 0, intent.getBooleanExtra("is_V", false));
            }
        }
        // Each tap stores the server's answer. After the last pair, AUDIT_INFO has fgAdt "2" and
        // FG_CERTIFY is 9, and the badge has already redrawn as verified.
        assertEquals("[{\"fgAdt\":\"2\",\"cdProcess\":\"0102\"}]", SharedPreferenceUtils.getString(Globe.AUDIT_INFO, ""));
        assertEquals(9, SharedPreferenceUtils.getInt(Globe.FG_CERTIFY, 0));
        assertEquals("已认证", text(me, R.id.tv_verify));

        // fgCertify 2 means +V is already done: the tap only toasts that, starts nothing, and
        // hides the banner.
        doctor.addProperty("fgCertify", 2);
        tap(me.getView().findViewById(R.id.iv_auth));
        assertEquals("已经完成+V认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, visibility(me, R.id.iv_auth));

        // A failed request shows the server's message and keeps what was stored.
        storeAudit(1, 0);
        // Emptying the server's sessions makes the audit request fail with the "login expired"
        // toast. The stored audit 1 is not replaced by the record's 2.
        server.state.getAsJsonObject("sessions").entrySet().clear();
        tap(me.getView().findViewById(R.id.iv_auth));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(SharedPreferenceUtils.getString(Globe.AUDIT_INFO, "").contains("\"2\""));
    }
}
