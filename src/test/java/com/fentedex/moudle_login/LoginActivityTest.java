/*
 * Covers sign-in starting from a later launch. The splash routes onward once its delay has passed,
 * and LoginActivity signs in by password or by SMS code against the server's accounts, sessions
 * and issued codes. The tests check the form's button enabling and validation toasts, and what a
 * password sign-in stores in SharedPreferences, LifeHttp and ProjectConfig. They also check how
 * the password status and the employee id pick the next screen, the 60-second resend countdown,
 * and the image-code popup on the third code request.
 */
package com.fentedex.moudle_login;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentedex.AppTestCase;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.dialog.VCodePopWindow;
import com.fentedex.doctor.HomeActivity;
import com.fentedex.doctor.SplashActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.google.gson.JsonObject;
import com.jzgx.http.LifeHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestCase {
    private static final String PHONE = "13800138000";
    /**
     * Set by openLogin. Every view helper below reads from it, so openLogin must run before them.
     */
    private LoginActivity login;

    /** A later launch: the splash's two seconds, after which it routes on. */
    private void launch() {
        // Marks the app as already launched once, so the splash takes its later-launch route.
        SharedPreferenceUtils.putIsFist(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        advance(2);
    }

    private void openLogin() {
        launch();
        login = open(LoginActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        tap(login.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private JsonObject account() {
        return server.state.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private int sessions() {
        return server.state.getAsJsonObject("sessions").size();
    }

    private int requests() {
        // Counts the SMS requests logged for PHONE. The array has to exist, so this is only called
        // after at least one request.
        return server.state.getAsJsonObject("smsRequests").getAsJsonArray(PHONE).size();
    }

    private void signInByPassword(String password) {
        openLogin();
        type(R.id.et_iphone, PHONE);
        type(R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(R.id.bt_login);
    }

    @Test
    public void laterLaunchRoutesByLoginAndPasswordStatus() {
        openLogin();

        // After signIn, stored password status 2 makes the next launch route to
        // SetPasswordActivity instead of the main shell.
        signIn();
        SharedPreferenceUtils.putString(Globe.SP_PWDSTATUS, "2");
        launch();
        started(SetPasswordActivity.class);
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheMainShell() {
        signInByPassword("abc12345");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The server's first session key is taken as the token. It must be stored, passed to
        // LifeHttp, and the account's keys must be installed in ProjectConfig.
        String token = server.state.getAsJsonObject("sessions").keySet().iterator().next();
        assertEquals(token, SharedPreferenceUtils.getString(Globe.SP_TOKEN, ""));
        assertTrue(LifeHttp.getInstance().getToken().contains(token));
        assertEquals("sk-A1001-7f3c", ProjectConfig.getSecurityKey());
        assertEquals("iv-A1001-9b04", ProjectConfig.getIvKey());
        // what the splash and the other screens read
        assertEquals("1", SharedPreferenceUtils.getString(Globe.SP_PWDSTATUS, ""));
        assertEquals("E1001", SharedPreferenceUtils.getString(Globe.SP_ID_EMP, ""));
        assertEquals("A1001", SharedPreferenceUtils.getString(Globe.SP_IDACCOUNT, ""));
        assertEquals(PHONE, SharedPreferenceUtils.getString(Globe.SP_PHONERG, ""));
        assertTrue(SharedPreferenceUtils.getBoolean(Globe.FG_IDT_STATUS, false));
        assertEquals(PHONE, SharedPreferenceUtils.getPhoneNum());
        // status "1" with an employee id: logged in, main shell opened
        assertTrue(SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false));
        assertTrue(login.isFinishing());
        started(HomeActivity.class);
    }

    @Test
    public void formChecksShowTheirToastAndSendNothing() {
        openLogin();
        View button = login.findViewById(R.id.bt_login);
        // A ten-digit phone with a non-empty password still enables the button. The phone's format
        // is only checked on tap.
        type(R.id.et_iphone, "1380013800");
        assertFalse(button.isEnabled());
        type(R.id.et_password, "abc12345");
        assertTrue(button.isEnabled());

        tap(R.id.bt_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_iphone, PHONE);
        type(R.id.et_password, "");
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_password, "abc12345");
        tap(R.id.bt_login);
        assertEquals("请先阅读并同意用户协议和隐私权声明", ShadowToast.getTextOfLatestToast());

        // None of the three refused attempts created a session on the server.
        assertEquals(0, sessions());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // One extra character makes the password wrong. The toast shows the server's error
        // message, and no token is stored.
        signInByPassword("abc123456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sessions());
        assertEquals("", SharedPreferenceUtils.getString(Globe.SP_TOKEN, ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordStatusPicksTheNextScreen() {
        // account() edits the live account, so each following sign-in sees the new status. Status
        // 2 finishes login and opens SetPasswordActivity. Status 3 opens ModifyPasswordActivity
        // and keeps login open.
        account().addProperty("pwdStatus", "2");
        signInByPassword("abc12345");
        started(SetPasswordActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false));

        account().addProperty("pwdStatus", "3");
        signInByPassword("abc12345");
        started(ModifyPasswordActivity.class);
        assertFalse(login.isFinishing());

        // status "1" without an employee id: authentication first, not logged in
        account().addProperty("pwdStatus", "1");
        account().addProperty("idEmp", "");
        signInByPassword("abc12345");
        started(AuthenticationActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false));
    }

    @Test
    public void smsCodeIsIssuedCountsDownAndSignsIn() {
        openLogin();
        tap(R.id.rb_phone);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_phone_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_password_login).getVisibility());

        // An empty phone and an eleven-digit number starting with 12 are both refused before any
        // code is issued, as the empty smsCodes object shows.
        tap(R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_iphone, "12345678901");
        tap(R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.getAsJsonObject("smsCodes").size());

        type(R.id.et_iphone, PHONE);
        tap(R.id.tv_code);
        // The issued code is read from the server. advance(0) runs the first countdown tick: 60s
        // is shown and the button is disabled. After 59 more seconds it shows 1s, and one more
        // second restores the retry label and the button.
        String code = server.state.getAsJsonObject("smsCodes").get(PHONE).getAsString();
        advance(0);
        assertEquals("60s后重发", text(R.id.tv_code));
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        advance(59);
        assertEquals("1s后重发", text(R.id.tv_code));
        advance(1);
        assertEquals("重新获取", text(R.id.tv_code));
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());

        // The box starts unticked, so one tap ticks it.
        tap(R.id.cb_agreement);
        // The wrong code is chosen to differ from the real one: 111111 if the real one is 000000,
        // otherwise 000000.
        type(R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tap(R.id.bt_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sessions());

        type(R.id.et_code, code);
        tap(R.id.bt_login);
        assertEquals(1, sessions());
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdRequestAsksForTheImageCodeAndSendsItAlong() {
        openLogin();
        tap(R.id.rb_phone);
        type(R.id.et_iphone, PHONE);
        // Each pass asks for a code and waits out the 60-second countdown so the button is enabled
        // again. The third tap opens the image-code popup instead of sending, so only two SMS
        // requests are logged.
        for (int i = 0; i < 3; i++) {
            tap(R.id.tv_code);
            advance(60);
        }
        VCodePopWindow popup = ReflectionHelpers.getField(login, "codePopWindow");
        assertTrue(popup.isShowing());
        // The popup masks the middle four digits of the phone, so 13800138000 becomes 138****8000.
        // It shows an image code that is 80 pixels wide.
        assertEquals("138****8000", ((TextView) popup.getContentView().findViewById(com.fentedex.common.R.id.tv_img_phone)).getText().toString());
        ImageView picture = popup.getContentView().findViewById(com.fentedex.common.R.id.iv_img_code);
        assertEquals(80, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(2, requests());

        // a wrong image code is refused and closes the popup
        ((EditText) popup.getContentView().findViewById(com.fentedex.common.R.id.et_img_code)).setText("x");
        // idle lets the verification reply arrive before the toast and the popup state are read.
        popup.getContentView().findViewById(com.fentedex.common.R.id.tv_ok).performClick();
        idle();
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // A new tap reopens the popup. With the server's current image code for PHONE entered, the
        // request goes through: the popup closes, a third request is logged and the countdown
        // starts again at 60s.
        tap(R.id.tv_code);
        assertTrue(popup.isShowing());
        String imageCode = server.state.getAsJsonObject("imgCodes").get(PHONE).getAsString();
        ((EditText) popup.getContentView().findViewById(com.fentedex.common.R.id.et_img_code)).setText(imageCode);
        popup.getContentView().findViewById(com.fentedex.common.R.id.tv_ok).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(3, requests());
        advance(0);
        assertEquals("60s后重发", text(R.id.tv_code));
    }
}
