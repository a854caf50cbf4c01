/*
 * Tests the web page screen through its intent extras and its page bridge, under Robolectric
 * against a test server. Each page is opened by building the activity with an intent that carries
 * loadUrl and other extras. Page handlers are called directly through handleMessage on the bridge
 * view, and ask parses the answer the callback receives as JSON. The tests cover the title and
 * history, link routing, extras copied into fields, session parameters sent to the page, events
 * posted on the bus, the leave prompt of an unfinished questionnaire, saving pictures the page
 * sends, and uploading a photo the page asks for.
 */
package com.fentedex.common.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fentedex.AppTestCase;
import com.fentedex.common.R;
import com.fentedex.common.bean.event.BaseLineTableEvent;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.FileUtil;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_home.activity.LoveRecommendDetailsActivity;
import com.jzgx.webview.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseWebViewActivityTest extends AppTestCase {

    /**
     * Builds and fully sets up the screen with an address and a title, then returns the running
     * activity.
     */
    private BaseWebViewActivity open(String url, String title) {
        Intent intent = new Intent(app, BaseWebViewActivity.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("titleName", title);
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithItsTitleAndBackWalksTheHistory() {
        // The title comes from the titleName extra and the address from loadUrl.
        BaseWebViewActivity web = open("https://cdn.h5host.example/protolib/gxy/A003.html", "用户协议");
        BridgeWebView page = web.findViewById(R.id.twv);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://cdn.h5host.example/protolib/gxy/A003.html", page.getUrl());

        // the page follows a link: two pages in the history
        ShadowWebView history = shadowOf((WebView) page.getView());
        // Robolectric's web view does no real navigation, so the history is pushed by hand: with
        // two entries, the first back goes back a page and the second finishes the screen.
        history.pushEntryToHistory("https://cdn.h5host.example/protolib/gxy/A003.html");
        history.pushEntryToHistory("https://cdn.h5host.example/protolib/gxy/A004.html");
        web.findViewById(R.id.ll_back).performClick();
        assertFalse(web.isFinishing());
        web.findViewById(R.id.ll_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserAndPlainContentIsNotLoaded() {
        // The screening address with isSecondaryScreening set is the page whose link routing this
        // test checks.
        BridgeWebView page = page(pageIntent(HttpInterface.getScreenUrl()).putExtra("isSecondaryScreening", true));
        WebView view = (WebView) page.getView();
        // The view never loads plain http content inside a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // the questionnaire goes on to its report on the same site, in the view
        assertFalse(client.shouldOverrideUrlLoading(view, HttpInterface.getScreenReportUrl()));
        // another site opens in the browser, away from the page bridge
        assertTrue(client.shouldOverrideUrlLoading(view, "https://news.example/article.html"));
        // A true result means the screen handled the link itself, by starting a view intent for
        // the browser.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/article.html", browser.getDataString());
    }

    @Test
    public void routeExtrasFillFieldsOfTheSameName() {
        Intent intent = new Intent(app, BaseWebViewActivity.class);
        intent.putExtra("loadUrl", "https://cdn.h5host.example/a.html");
        intent.putExtra("hiddenTitle", true);
        // A number under titleName does not match the String title field, so it is skipped and the
        // title stays empty, while hiddenTitle still hides the bar.
        intent.putExtra("titleName", 5);
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals(android.view.View.GONE, web.findViewById(R.id.rl_title_bar).getVisibility());
        // an extra of another type than its field is left out
        assertEquals("", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void missingAddressShowsTheCodesToast() {
        // A null address shows a toast instead of loading a page.
        open(null, "用户协议");
        assertEquals("访问路径不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both storage permissions, granted in the tests that save pictures.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private BridgeWebView page(Intent intent) {
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get().findViewById(R.id.twv);
    }

    private Intent pageIntent(String url) {
        return new Intent(app, BaseWebViewActivity.class).putExtra("loadUrl", url);
    }

    /** What the page gets back from a handler. */
    private static JsonObject ask(BridgeWebView page, String handler) {
        // Calls a handler with empty data and returns the answer its callback received, parsed as
        // a JSON object; the test fails if handleMessage returns false.
        String[] answer = new String[1];
        assertTrue(page.handleMessage(handler, "", a -> answer[0] = a));
        return JsonParser.parseString(answer[0]).getAsJsonObject();
    }

    /**
     * Collects the bus events the screen posts, in posting order; the subscriber methods are
     * public so that EventBus can call them.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> event) {
            got.add(event);
        }

        @Subscribe
        public void on(BaseLineTableEvent event) {
            got.add(event);
        }
    }

    @Test
    public void pageGetsTheParametersBuiltFromItsExtrasAndTheSession() {
        signIn();
        // The one session signIn opened; its key is the token the page should get.
        String token = server.state.getAsJsonObject("sessions").keySet().iterator().next();
        SharedPreferenceUtils.putString("nmEmp", "张明远");
        BridgeWebView page = page(pageIntent("https://cdn.h5host.example/report.html")
                .putExtra("idPern", "P1001").putExtra("idScreenRecord", "S7").putExtra("idPressureReport", "R3")
                .putExtra("realName", "李华").putExtra("nmHospital", "社区医院").putExtra("cdHospital", "H01")
                .putExtra("idEmp", "E1001").putExtra("nmEmp", "张明远").putExtra("age", 56).putExtra("sdBiz", "D01"));

        JsonObject base = ask(page, "onBaseParams");
        assertEquals(token, base.get("token").getAsString());
        // This baseUrl lacks the trailing slash of BASE_URL, while onReceivingParams below sends
        // BASE_URL whole.
        assertEquals(HttpInterface.BASE_URL, base.get("baseUrl").getAsString() + "/");
        // device is itself a JSON string, so it is parsed a second time to read its os.
        assertEquals("android", JsonParser.parseString(base.get("device").getAsString()).getAsJsonObject().get("os").getAsString());

        JsonObject report = ask(page, "getReportDetailInfo");
        // The report fields come from the extras, with the session token added, and are joined
        // with "|" so one assertion checks them all.
        assertEquals("P1001|S7|R3|" + token, report.get("idPern").getAsString() + "|" + report.get("idScreenRecord").getAsString()
                + "|" + report.get("idPressureReport").getAsString() + "|" + report.get("token").getAsString());
        JsonObject check = ask(page, "getCheckPageInfo");
        // pname is filled from the realName extra.
        assertEquals("李华|社区医院|H01|E1001|张明远", check.get("pname").getAsString() + "|" + check.get("nmHospital").getAsString()
                + "|" + check.get("cdHospital").getAsString() + "|" + check.get("idEmp").getAsString() + "|" + check.get("nmEmp").getAsString());

        JsonObject data = ask(page, "onReceivingParams");
        assertEquals(HttpInterface.BASE_URL, data.get("baseUrl").getAsString());
        assertEquals("0", data.get("fgModify").getAsString());
        assertEquals("张明远", data.get("nmRecorder").getAsString());
        assertEquals("", data.getAsJsonObject("tplData").get("dataId").getAsString());
        assertEquals("D01", data.getAsJsonObject("tplData").get("sdBiz").getAsString());
        // age arrives as a number, taken from the int extra.
        assertEquals(56, data.getAsJsonObject("userInfo").get("age").getAsInt());
        assertEquals("李华", data.getAsJsonObject("userInfo").get("realName").getAsString());
    }

    @Test
    public void pageEventsPostOpenAndClose() {
        Events events = new Events();
        // Registered for this test only; the finally block unregisters it so that later tests post
        // nothing to it.
        EventBus.getDefault().register(events);
        try {
            ActivityController<BaseWebViewActivity> controller = Robolectric.buildActivity(BaseWebViewActivity.class,
                    pageIntent("https://cdn.h5host.example/baseline.html").putExtra("idPern", "P1001").putExtra("isBaselineTable", true)).setup();
            BaseWebViewActivity web = controller.get();
            BridgeWebView page = web.findViewById(R.id.twv);

            // goBPReport posts type 222 carrying the idPern extra, and ScreenSuccess posts type
            // 220; the events are read by index in that order.
            page.handleMessage("goBPReport", "", null);
            page.handleMessage("ScreenSuccess", "", null);
            assertEquals(222, ((MessageEvent<?>) events.got.get(0)).getType());
            assertEquals("P1001", ((MessageEvent<?>) events.got.get(0)).getMsg());
            assertEquals(220, ((MessageEvent<?>) events.got.get(1)).getType());

            // goServicePackage opens the service package screen with idSvs taken from its JSON
            // data; empty or non-JSON data starts nothing.
            page.handleMessage("goServicePackage", "{\"idSvs\":\"SV01\"}", null);
            Intent detail = started(LoveRecommendDetailsActivity.class);
            assertEquals("SV01", detail.getStringExtra("idSvs"));
            page.handleMessage("goServicePackage", "", null);
            page.handleMessage("goServicePackage", "not json", null);
            assertNull(shadowOf(app).getNextStartedActivity());

            // Empty error text falls back to the network-error string resource.
            page.handleMessage("showError", "", null);
            assertEquals(app.getString(R.string.gxy_jzgx_net_error_waiting), ShadowToast.getTextOfLatestToast());
            page.handleMessage("showError", "报告保存失败", null);
            assertEquals("报告保存失败", ShadowToast.getTextOfLatestToast());

            // On a baseline-table page, goBack posts a BaseLineTableEvent, sets RESULT_OK and
            // finishes the screen.
            page.handleMessage("goBack", "", null);
            assertTrue(events.got.get(2) instanceof BaseLineTableEvent);
            assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
            assertTrue(web.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void unfinishedScreeningAsksBeforeLeaving() {
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class,
                pageIntent(HttpInterface.getScreenUrl()).putExtra("isSecondaryScreening", true)).setup().get();
        BridgeWebView page = web.findViewById(R.id.twv);
        // showLoading opens a loading dialog with the screening-save message, and showError closes
        // it.
        page.handleMessage("showLoading", "", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("筛查报告保存中...", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());
        page.handleMessage("showError", "", null);
        assertFalse(loading.isShowing());

        // While the questionnaire is shown, back asks first: cancel keeps the screen, and OK
        // finishes it.
        web.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未完成问卷,确定要退出吗?", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(web.isFinishing());

        // on the report the questionnaire is done: back leaves at once
        web = Robolectric.buildActivity(BaseWebViewActivity.class,
                pageIntent(HttpInterface.getScreenReportUrl()).putExtra("isSecondaryScreening", true)).setup().get();
        // The report page asks for its parameters, as a loaded report page would, before back is
        // pressed.
        ask(web.findViewById(R.id.twv), "onReceivingParams");
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /**
     * An 8 by 6 PNG as a data URL, which is the form the page sends pictures in.
     */
    private static String pngBase64() {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private static File savedPicture() {
        // Exactly one file must match GXY_ followed by fourteen digits and .png in the image
        // cache; it must decode 8 pixels wide, and the media scanner must have been told about it.
        File[] saved = new File(FileUtil.ImageCachePath).listFiles((dir, name) -> name.matches("GXY_\\d{14}\\.png"));
        assertEquals(1, saved.length);
        assertEquals(8, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        return saved[0];
    }

    @Test
    public void pagePictureIsSavedWholeOrInChunks() {
        // Storage permissions are granted up front so saving goes ahead without asking.
        shadowOf(app).grantPermissions(STORAGE);
        BridgeWebView page = page(pageIntent("https://cdn.h5host.example/report.html"));
        String png = pngBase64();

        // Saving finishes in posted work, so idle runs that work before the toast is read.
        page.handleMessage("getDownloadPictures", png, null);
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(savedPicture().delete());

        // The picture is split at 30 characters into two getDownloadone chunks, and getDownloadtwo
        // with saveOver joins and saves them.
        page.handleMessage("getDownloadone", png.substring(0, 30), null);
        page.handleMessage("getDownloadone", png.substring(30), null);
        page.handleMessage("getDownloadtwo", "saveOver", null);
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(savedPicture().delete());
        // the chunks were used up
        page.handleMessage("getDownloadtwo", "saveOver", null);
        idle();
        assertEquals("未发现图片资源", ShadowToast.getTextOfLatestToast());

        // Data that is not valid base64 gives the picture-fetch failure toast.
        page.handleMessage("getDownloadPictures", "data:image/png;base64,@@not base64@@", null);
        idle();
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureIsNotSavedWithoutPermission() {
        // No permissions are granted here, so saving reports the permission failure and no file
        // appears in the image cache.
        BridgeWebView page = page(pageIntent("https://cdn.h5host.example/report.html"));
        page.handleMessage("getDownloadPictures", pngBase64(), null);
        idle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FileUtil.ImageCachePath).exists() && new File(FileUtil.ImageCachePath).list().length > 0);
    }

    /**
     * Opens the photo popup through showPhotoDialog, taps the chosen option by its view id and
     * runs the posted work; each answer the page receives is added to the list.
     */
    private void choosePhoto(BridgeWebView page, int choice, List<String> answers) {
        page.handleMessage("showPhotoDialog", "", answers::add);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        idle();
    }

    @Test
    public void pagePhotoIsTakenUploadedAndItsAddressReturned() throws Exception {
        signIn();
        // The take-a-photo path needs the camera permission and both storage permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        BridgeWebView page = page(pageIntent("https://cdn.h5host.example/record.html"));
        List<String> answers = new ArrayList<>();
        choosePhoto(page, R.id.tv_take_pictures, answers);
        // The upload runs off the main thread, so the test waits until the page gets its answer.
        waitFor(() -> !answers.isEmpty());

        JsonArray urls = JsonParser.parseString(answers.get(0)).getAsJsonArray();
        assertEquals(1, urls.size());
        String url = urls.get(0).getAsString();
        // The returned address points under the test server's files/0205/ path.
        assertTrue(url, url.startsWith(server.url() + "files/0205/"));
        File shot = new File(app.getCacheDir(), "camera").listFiles()[0];
        // The bytes served at that address must equal the photo the camera wrote into the cache's
        // camera folder.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(shot.toPath()), stored);
        // The last dialog shown has been closed by the time the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedPhotoUploadTellsThePage() throws Exception {
        signIn();
        // An empty token ends the session, so the upload cannot get its upload token.
        AppUtils.setToken("");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        BridgeWebView page = page(pageIntent("https://cdn.h5host.example/record.html"));
        List<String> answers = new ArrayList<>();
        // an empty gallery gives nothing to upload
        choosePhoto(page, R.id.tv_select_photo, answers);
        // With an empty gallery, choosing from it fails with a toast and the page gets no answer,
        // since the first answer checked later comes from the second choice.
        assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());

        gallery(1);
        // the session has ended: no upload token
        choosePhoto(page, R.id.tv_select_photo, answers);
        waitFor(() -> !answers.isEmpty());
        // A failed upload still answers the page, with an empty JSON array, and shows a failure
        // toast.
        assertEquals("[]", answers.get(0));
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
    }
}
