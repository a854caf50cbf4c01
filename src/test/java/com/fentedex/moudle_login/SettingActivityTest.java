/*
 * Checks the settings screen opened through the route the Me tab uses. Its rows start their
 * screens, the privacy clause opens a web page, and the hotline row dials after a confirmation.
 * The update check compares against the server's version entry for the current VER_CHANNEL, and
 * refusing a forced update finishes the screen. Logout ends the server session, clears the stored
 * login and opens login, while a failed logout only closes its dialog.
 */
package com.fentedex.moudle_login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentedex.AppTestCase;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.BaseWebViewActivity;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {
    private SettingActivity setting;

    /** The Me tab's setting row: the route's intent, then the screen it opens. */
    private void openSetting() {
        LoginIntent.openSettingActivity();
        setting = open(SettingActivity.class);
    }

    private Intent tap(int id) {
        tap(setting.findViewById(id));
        // Returns the next intent the app recorded, or null. Each call consumes one, so rows are
        // tapped and checked one at a time.
        return shadowOf(app).getNextStartedActivity();
    }

    private String opened(int id) {
        return tap(id).getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirTargets() {
        signIn();
        // The hotline number is read from SERVICE_PHONE. The confirmation's positive button then
        // starts ACTION_DIAL with it as a tel: URI.
        SharedPreferenceUtils.putString(Globe.SERVICE_PHONE, "4008001234");
        openSetting();
        assertEquals("设置", ((TextView) setting.findViewById(com.fentedex.common.R.id.tv_title)).getText().toString());
        assertEquals(ReplacePhoneActivity.class.getName(), opened(R.id.rl_replace_phone));
        assertEquals(ModifyPasswordActivity.class.getName(), opened(R.id.rl_fix_pwd));
        assertEquals(AboutActivity.class.getName(), opened(R.id.rl_about));
        assertEquals(LogOutActivity.class.getName(), opened(R.id.rl_logout));
        Intent web = tap(R.id.rl_clause1);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the prefix of the privacy page URL is checked, so anything appended after it is not
        // constrained.
        assertTrue(web.getStringExtra("loadUrl").startsWith("https://cdn.h5host.example/protolib/gxy/A004.html"));
        assertEquals("隐私权声明", web.getStringExtra("titleName"));

        tap(R.id.rl_hot_service);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void updateCheckShowsTheNewerVersion() {
        signIn();
        openSetting();
        View tip = setting.findViewById(R.id.tv_ver_tip);
        // The tip stays hidden until a check finds a newer version. The first check finds the same
        // version and only shows a toast.
        assertEquals(View.GONE, tip.getVisibility());
        tap(R.id.rl_check);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        JsonObject version = server.state.getAsJsonObject("appVersion").getAsJsonObject("app.doctor.gxy");
        // With versionCode 320, the check treats the server's version as newer. forceFlag 1 makes
        // the offer one whose refusal finishes the settings screen.
        version.addProperty("versionCode", 320);
        version.addProperty("versionName", "3.2.0");
        version.addProperty("forceFlag", 1);
        tap(R.id.rl_check);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("最新版本3.2.0", ((TextView) setting.findViewById(R.id.tv_ver_name)).getText().toString());
        // the forced update offered, then refused: every screen closes
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.2.0", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void updateCheckAsksForTheVersionOfItsOwnApp() {
        // A copy of the version entry with 3.2.0 is stored under app.doctor. The default DOCTOR
        // channel still sees no update, while NETHIS reads app.doctor and shows 3.2.0.
        JsonObject version = server.state.getAsJsonObject("appVersion").getAsJsonObject("app.doctor.gxy").deepCopy();
        version.addProperty("versionName", "3.2.0");
        version.addProperty("versionCode", 320);
        server.state.getAsJsonObject("appVersion").add("app.doctor", version);
        signIn();
        openSetting();
        assertEquals(View.GONE, setting.findViewById(R.id.tv_ver_tip).getVisibility());
        ProjectConfig.VER_CHANNEL = ProjectConfig.NETHIS;
        // VER_CHANNEL is static, so finally restores DOCTOR even if opening the screen fails, and
        // later tests are not affected.
        try {
            openSetting();
        } finally {
            ProjectConfig.VER_CHANNEL = ProjectConfig.DOCTOR;
        }
        assertEquals("最新版本3.2.0", ((TextView) setting.findViewById(R.id.tv_ver_name)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionClosesEveryScreenAndOpensLogin() {
        signIn();
        openSetting();
        tap(R.id.btn_loginout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(com.fentedex.common.R.id.tv_msg)).getText().toString());
        dialog.findViewById(com.fentedex.common.R.id.tv_ok).performClick();
        idle();

        // After confirming, the server holds no session, and both the login flag and the token are
        // cleared.
        assertEquals(0, server.state.getAsJsonObject("sessions").size());
        assertFalse(SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false));
        assertEquals("", SharedPreferenceUtils.getString(Globe.SP_TOKEN, ""));
        assertTrue(setting.isFinishing());
        started(LoginActivity.class);
    }

    @Test
    public void failedLogoutOnlyClosesTheDialog() {
        signIn();
        openSetting();
        // With the server's sessions emptied, the logout request fails, so the login flag stays
        // set and no activity is started.
        server.state.getAsJsonObject("sessions").entrySet().clear();
        tap(R.id.btn_loginout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.fentedex.common.R.id.tv_ok).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertFalse(setting.isFinishing());
        assertTrue(SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
