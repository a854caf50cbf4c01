/*
 * Exercises the home page, pager item 0 of the main shell, against server state that each test
 * edits before openMain. It covers the doctor header, the cached home info and config with
 * MD5-based patching, and the badge and statistics refresh when the tab is shown again. It also
 * covers the menu's hidden padding, red dots, authentication gates and routing, the feed's links
 * into web pages or the education tab, the QR-code and scan-to-login entries, and the real-name
 * prompt. The tests read the config entry for app.doctor.gxy and set the doctor's audit flag under
 * key 0102, which decides whether the QR code and the gated menu items open. Results are read from
 * views, started intents, toasts, dialogs and SharedPreferences.
 */
package com.fentedex.moudle_home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseWebViewActivity;
import com.fentedex.common.bean.event.HomeUserInfoEvent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.dialog.HomeQrCodeDialog;
import com.fentedex.doctor.MainTestCase;
import com.fentedex.moudle_home.activity.DoctorTeamActivity;
import com.fentedex.moudle_home.activity.Scan2LoginActivity;
import com.fentedex.moudle_home.adapter.HomeMenuAdapter;
import com.fentedex.moudle_home.entity.HomeConfigDetailEntity;
import com.fentedex.moudle_home.home.HomeFragment;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.fentedex.moudle_me.info.userInfo.baseInfo.UserInfoActivity;
import com.fentedex.moudle_msg.activity.MessageCenterActivity;
import com.fentedex.moudle_patient.activity.AddPatientActivity;
import com.fentedex.moudle_patient.activity.PatientConsultActivity;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.imsdk.manager.BaseManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends MainTestCase {

    private String text(int id) {
        // If the id names a ViewGroup, its first child is read as the TextView, so both wrapper
        // layouts and plain text views can be passed in.
        View view = view(0, id);
        return view instanceof ViewGroup ? ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString()
                : ((TextView) view).getText().toString();
    }

    private RecyclerView list(int id) {
        return view(0, id);
    }

    private JsonObject conf() {
        return server.state.getAsJsonObject("appConf").getAsJsonObject("app.doctor.gxy");
    }

    private void physicianAudit(int flag) {
        // The tests use 2 for an authenticated doctor and 1 for one still under review. With no
        // value set, the QR entry asks for authentication.
        doctor().getAsJsonObject("audits").addProperty("0102", flag);
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void dashboardShowsTheDoctorAndCachesHomeInfoAndConfig() {
        doctor().getAsJsonObject("baseInfo").addProperty("nmEmp", "欧阳明远主任医师");
        doctor().addProperty("fgCertify", 2);
        openMain();
        // The eight-character name is cut to its first five characters plus an ellipsis.
        assertEquals("欧阳明远主…", text(R.id.tvName));
        assertEquals("主治医师", text(R.id.tvDocTitle));
        assertEquals(View.VISIBLE, view(0, R.id.ivVip).getVisibility());
        // The badge starts at 2. Accepting one consultation on the server lowers it to 1 in the
        // refresh test.
        assertEquals("2", text(R.id.tipViewCount));
        assertTrue(SharedPreferenceUtils.getString("HomeInfo", "").contains("欧阳明远主任医师"));
        // The cached config equals the server's JSON with each relative "/files/ path made
        // absolute. For example "/files/a.png" becomes server.url() + "files/a.png", so
        // server.url() is expected to end with a slash.
        assertEquals(conf().toString().replace("\"/files/", "\"" + server.url() + "files/"), SharedPreferenceUtils.getString("HomeConfig", ""));
        assertEquals(7, list(R.id.rvMenu).getAdapter().getItemCount());
        assertEquals(2, list(R.id.rvHotChoiceness).getAdapter().getItemCount());
        assertEquals(3, list(R.id.rcArticle).getAdapter().getItemCount());
        // A successful launch shows no toast at all.
        assertTrue(ShadowToast.getTextOfLatestToast() == null);
    }

    @Test
    public void namesLongerThanFiveCharactersAreCut() {
        openMain();
        HomeFragment page = (HomeFragment) page(0);
        // The boundary case: exactly five characters stay whole, six get cut, and null gives an
        // empty name instead of failing.
        page.setDoctorName("欧阳明远医");
        assertEquals("欧阳明远医", text(R.id.tvName));
        page.setDoctorName("欧阳明远医生");
        assertEquals("欧阳明远医…", text(R.id.tvName));
        page.setDoctorName(null);
        assertEquals("", text(R.id.tvName));
    }

    @Test
    public void showingHomeAgainRefreshesTheBadgeAndStatistics() {
        openMain();
        assertEquals("0", text(R.id.tv_patientTotal));
        // The server's consultation is changed before leaving for tab 3. Coming back to tab 0 must
        // query again, so the badge drops from 2 to 1 and the statistics fill in.
        server.state.getAsJsonArray("consultations").get(0).getAsJsonObject().addProperty("fgAccept", "1");
        tapTab(3);
        tapTab(0);
        assertEquals("1", text(R.id.tipViewCount));
        assertEquals("5", text(R.id.tv_patientTotal));
        assertEquals("50.0%", text(R.id.tv_qualified));
        assertEquals("0.0%", text(R.id.tv_qualifiedIncrease));
    }

    @Test
    public void laterLaunchSendsTheMd5AndPatchesTheCachedConfig() {
        openMain();
        String md5 = SharedPreferenceUtils.getString("HomeConfigMD5", "");
        // a local change the server does not know: only a patch of the cached text keeps it
        SharedPreferenceUtils.putString("HomeConfig", SharedPreferenceUtils.getString("HomeConfig", "").replace("高血压防治指南", "本地指南"));
        // The server changes the title of menu item 3. After the relaunch, both the local edit and
        // the new title must be in the cache, the MD5 must differ, and the visible row must show
        // the new title.
        conf().getAsJsonObject("menu").getAsJsonArray("data").get(3).getAsJsonObject().addProperty("title", "我的团队");
        openMain();
        String patched = SharedPreferenceUtils.getString("HomeConfig", "");
        assertTrue(patched.contains("本地指南") && patched.contains("我的团队"));
        assertFalse(md5.equals(SharedPreferenceUtils.getString("HomeConfigMD5", "")));
        assertEquals("我的团队", ((TextView) list(R.id.rvMenu).getChildAt(3).findViewById(R.id.tvName)).getText().toString());
        // unchanged on the server: the cache stays as it is
        openMain();
        // A third launch with nothing changed on the server must leave the patched text byte for
        // byte as it was.
        assertEquals(patched, SharedPreferenceUtils.getString("HomeConfig", ""));
    }

    @Test
    public void configWithoutModulesOrForAnUnknownAppShowsItsToast() {
        // An empty config object and a missing entry for the app lead to different toasts: no
        // config data in the first case, a failed fetch in the second.
        server.state.getAsJsonObject("appConf").add("app.doctor.gxy", new JsonObject());
        openMain();
        assertEquals("暂无基础配置数据", ShadowToast.getTextOfLatestToast());
        server.state.getAsJsonObject("appConf").remove("app.doctor.gxy");
        openMain();
        assertEquals("获取基础配置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerOpensMeTheQrCodeScanToLoginAndMessages() {
        physicianAudit(2);
        openMain();
        // The doctor-info block switches the pager to tab 3, so the test returns to tab 0 before
        // the next tap.
        tap(view(0, R.id.llDocInfo));
        assertEquals(3, pager().getCurrentItem());
        tapTab(0);

        tap(view(0, R.id.llQr));
        // The QR dialog is the first child fragment of page 0. With audit 2 it opens directly, and
        // its qrCodeUrl field, read by reflection, must already be absolute under the server base.
        HomeQrCodeDialog qr = (HomeQrCodeDialog) page(0).getChildFragmentManager().getFragments().get(0);
        assertEquals("张明远", ((TextView) qr.requireView().findViewById(R.id.tv_qr_name)).getText().toString());
        assertEquals(server.url() + "files/qrcode_E1001_1001.png", ReflectionHelpers.getField(qr, "qrCodeUrl"));
        qr.dismiss();

        tap(view(0, R.id.llScan));
        // A scene 1002 code reaches Scan2LoginActivity unchanged as its tag extra. A bare scene
        // 1001 code is refused in a later test.
        scan("{\"scene\":\"1002\",\"code\":\"w1\"}");
        assertEquals("{\"scene\":\"1002\",\"code\":\"w1\"}", started(Scan2LoginActivity.class).getStringExtra("tag"));

        tap(view(0, R.id.llMsg));
        started(MessageCenterActivity.class);
    }

    /** Real graphics: the legacy ones draw a picture into a smaller view unscaled, cutting the code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconsAndTheQrCodeShowThePicturesTheServerServes() throws Exception {
        physicianAudit(2);
        openMain();
        ImageView icon = row(list(R.id.rvMenu), 0).findViewById(R.id.ivIcon);
        // waitFor polls until a loaded bitmap has replaced the placeholder resource. The pixel at
        // 18,18 must then have the expected opaque colour, so a wrong or partly drawn picture
        // fails.
        waitFor(() -> picture(icon) != null && picture(icon).getPixel(18, 18) == 0xFF1E88E5);

        tap(view(0, R.id.llQr));
        ImageView qr = ((HomeQrCodeDialog) page(0).getChildFragmentManager().getFragments().get(0)).requireView().findViewById(R.id.iv_qr_code);
        waitFor(() -> picture(qr) != null);
        // The shown bitmap's ARGB pixels go to ZXing, which binarises and decodes them. The text
        // must be the JSON with scene 1001 and the doctor's idEmp E1001, so a cropped or
        // unreadable picture fails.
        Bitmap code = picture(qr);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("{\"scene\":\"1001\",\"idEmp\":\"E1001\"}", new QRCodeReader().decode(scanned).getText());
    }

    /** The picture a network load put into the view, null while it shows a resource. */
    private static Bitmap picture(ImageView view) {
        Drawable shown = view.getDrawable();
        // getCreatedFromResId is positive only for a drawable built from a resource. A placeholder
        // therefore gives null, and only a bitmap set by a load is returned.
        return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() <= 0 ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    private void scan(String code) {
        // The scanner prompt is taken to be the latest AlertDialog, with an EditText as its view.
        // Its positive button submits the text, and idle lets the result be handled before the
        // caller asserts.
        AlertDialog scanner = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(scanner).getView()).setText(code);
        scanner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void qrCodeWaitsForAuthenticationOtherCodesAreRefusedAndImFailureIsShown() {
        openMain();
        tap(view(0, R.id.llQr));
        // With no audit flag, the QR entry shows the authentication prompt and its OK opens
        // AuthenticationActivity. After flag 1 and a HomeUserInfoEvent, the page reads the doctor
        // again and the prompt becomes the under-review message.
        assertEquals("认证成功后才可使用\n此功能哦~", dialogMessage());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        started(AuthenticationActivity.class);
        physicianAudit(1);
        EventBus.getDefault().post(new HomeUserInfoEvent());
        idle();
        tap(view(0, R.id.llQr));
        assertEquals("您的认证资料正在审核\n中，请耐心等待", dialogMessage());

        tap(view(0, R.id.llScan));
        // A scene 1001 code without more fields gets the unrecognised-code toast. Plain text adds
        // a second toast, so the count reaches 2 whatever that toast says.
        scan("{\"scene\":\"1001\"}");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        tap(view(0, R.id.llScan));
        scan("not a code");
        assertEquals(2, ShadowToast.shownToastCount());

        // With the IM SDK uninitialised, the message entry shows the IM login failure toast.
        BaseManager.getInstance().unInitSDK();
        tap(view(0, R.id.llMsg));
        assertEquals("IM登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsShowTheirRedDotAndRouteById() throws Exception {
        physicianAudit(2);
        openMain();
        RecyclerView menu = list(R.id.rvMenu);
        // Only the second item shows its red dot. The first one's dot view is GONE, not merely
        // INVISIBLE.
        assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById(R.id.vMsgCount).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(0).findViewById(R.id.vMsgCount).getVisibility());
        tapItem(menu, 0);
        started(AddPatientActivity.class);
        tapItem(menu, 1);
        started(PatientConsultActivity.class);
        tapItem(menu, 3);
        // Item 3 opens the team screen, and the doctor's organisations are passed in the
        // docOrgList extra, which must contain O3001.
        assertTrue(started(DoctorTeamActivity.class).getStringExtra("docOrgList").contains("O3001"));

        // not opened yet: the service's permission screen first
        server.state.add("openedServices", new JsonObject());
        // openedServices is replaced with an empty object before the relaunch, so item 1 now leads
        // to the permission screen instead of the consult list.
        openMain();
        tapItem(list(R.id.rvMenu), 1);
        started(ServicePermissionActivity.class);
    }

    @Test
    public void consultMenuWithoutOpenSettingsOpensTheConsultList() {
        physicianAudit(2);
        conf().getAsJsonObject("menu").getAsJsonArray("data").get(1).getAsJsonObject().remove("fgOpen");
        openMain();
        tapItem(list(R.id.rvMenu), 1);
        started(PatientConsultActivity.class);
    }

    @Test
    public void menuNeedsAuthenticationWhereMarkedAndUnknownItemsAreInDevelopment() {
        JsonArray items = conf().getAsJsonObject("menu").getAsJsonArray("data");
        // Item 0 gets id 19999, which no route matches. No audit flag is set, so item 1, which is
        // marked as needing authentication, shows the authentication prompt.
        items.get(0).getAsJsonObject().addProperty("id", "19999");
        openMain();
        tapItem(list(R.id.rvMenu), 1);
        assertEquals("认证成功后才可使用\n此功能哦~", dialogMessage());
        tapItem(list(R.id.rvMenu), 0);
        assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveOrSixMenuItemsArePaddedWithHiddenOnes() {
        JsonArray items = conf().getAsJsonObject("menu").getAsJsonArray("data");
        items.remove(5);
        openMain();
        // Hidden slots show as "-". Five real items fill seven slots with hidden ones at positions
        // 3 and 5. Six get one hidden slot at position 5, and seven need none.
        assertEquals("10006,10007,10003,-,10009,-,10017", ids());
        // items is the live array in the server state, so appending to it changes what the next
        // launch receives.
        items.add(JsonParser.parseString("{\"id\":\"10016\"}"));
        openMain();
        assertEquals("10006,10007,10003,10009,10017,-,10016", ids());
        items.add(JsonParser.parseString("{\"id\":\"10001\"}"));
        openMain();
        assertEquals("10006,10007,10003,10009,10017,10016,10001", ids());
    }

    private String ids() {
        StringBuilder out = new StringBuilder();
        for (HomeConfigDetailEntity.Menu.MenuBean item : ((HomeMenuAdapter) list(R.id.rvMenu).getAdapter()).getData()) {
            // Hidden padding items print as "-" instead of their id, and the items are joined by
            // commas in adapter order.
            out.append(out.length() > 0 ? "," : "").append(item.isShow() ? item.getId() : "-");
        }
        return out.toString();
    }

    @Test
    public void feedOpensWebPagesOrTheEducationTab() {
        openMain();
        tapItem(list(R.id.rvHotChoiceness), 0);
        // The first hot item opens the web screen with its own URL and title as the loadUrl and
        // titleName extras.
        Intent page = started(BaseWebViewActivity.class);
        assertEquals("https://h5.clinic.example/manage/index.html", page.getStringExtra("loadUrl"));
        assertEquals("基层高血压管理", page.getStringExtra("titleName"));

        // The banner's first child is taken as its RecyclerView. Banner item 1 switches to tab 1
        // and loads its topic URL. That URL had no query, so "?&status=1" is appended.
        RecyclerView banner = (RecyclerView) ((ViewGroup) view(0, R.id.bannerLayout)).getChildAt(0);
        tapItem(banner, 1);
        assertEquals(1, pager().getCurrentItem());
        WebView edu = view(1, R.id.webView);
        assertTrue(shadowOf(edu).getLastLoadedUrl().startsWith("http://educ.clinic.example/edu/#/topic/12?&status=1"));

        tapTab(0);
        // Article 2 also leads to the education tab, which loads that article's page.
        tapItem(list(R.id.rcArticle), 2);
        assertEquals(1, pager().getCurrentItem());
        assertTrue(shadowOf(edu).getLastLoadedUrl().startsWith("http://educ.clinic.example/edu/#/article/103?"));
    }

    @Test
    public void incompleteRealNameBlocksHomeUntilCompleted() {
        // fgIdtstatus 0 makes the launch show the real-name prompt. Its OK opens UserInfoActivity.
        // Once the status is 2, a HomeUserInfoEvent makes the page read the doctor again and close
        // the prompt.
        doctor().addProperty("fgIdtstatus", 0);
        openMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("应国家法律要求，6.1日起使用互联网服务，需完善实名信息，感谢您的理解和支持。", dialogMessage());
        tap(prompt.findViewById(R.id.tv_ok));
        started(UserInfoActivity.class);
        doctor().addProperty("fgIdtstatus", 2);
        EventBus.getDefault().post(new HomeUserInfoEvent());
        idle();
        assertFalse(prompt.isShowing());
    }
}
