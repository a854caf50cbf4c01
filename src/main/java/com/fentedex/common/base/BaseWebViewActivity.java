/*
 * Hosts an H5 page in a bridge WebView and serves it data and native actions through named JS
 * bridge handlers. Launch fields (URL, title, flags, and questionnaire and report ids) set up the
 * view in initView and decide in loadData whether initLoad runs. initLoad installs the clients and
 * every handler before loading the URL. Handlers answer the page with JSON built from baseMap or
 * getDataToJs, save base64 images on an io thread, and run a photo pick, compress and upload flow
 * whose URL list goes back through the page's callback. isBaselineTable and isSecondaryScreening
 * change how back navigation and finishing behave.
 */
package com.fentedex.common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.fentedex.common.R;
import com.fentedex.common.bean.event.BaseLineTableEvent;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuHelper;
import com.fentedex.common.route.moudle.HomeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.FileUtil;
import com.fentedex.common.utils.FormatUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.Loger;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.common.widget.dialog.SelectPhotoPopupWindow;
import com.jzgx.permission.PermissionUtil;
import com.jzgx.webview.jsbridge.BridgeHandler;
import com.jzgx.webview.jsbridge.BridgeWebView;
import com.jzgx.webview.jsbridge.BridgeWebViewClient;
import com.jzgx.webview.jsbridge.CallBackFunction;
import com.luck.utils.OnPhotoResultCallback;
import com.luck.utils.PhotoUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的 Web 显示页面
 */
public class BaseWebViewActivity extends BaseActivity implements CancelAdapt {
    /**
     * Request codes passed to checkPermission; only TAKE_PHOTO is compared there, and it chooses
     * camera capture over gallery selection.
     */
    private final static int TAKE_PHOTO = 1;
    private final static int SELECT_PHOTO = 2;

    /**
     * Set in initView and destroyed in onDestroy; every handler in initLoad is registered on it.
     */
    private BridgeWebView tbsWebView;
    private ProgressBar progress_bar;
    /**
     * Holds the image-save observers so onDestroy can dispose them, and a pending save then no
     * longer shows its toast.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SelectPhotoPopupWindow photoWindow;
    /**
     * Collects base64 chunks sent by getDownloadone until getDownloadtwo receives saveOver; it is
     * then saved as one image and emptied.
     */
    private StringBuilder builder = new StringBuilder();
    //参数1
    boolean supportZoom;//是否支持缩放
    boolean hiddenTitle;//是否隐藏标题
    String loadUrl;//加载url
    String titleName;//标题名
    /**
     * When true, each report handler reloads the page once after first answering, and onDestroy
     * wipes all web storage.
     */
    boolean loadNoStorage; //不使用本地缓存
    /**
     * Makes the title back button and the goBack handler finish with RESULT_OK instead of walking
     * WebView history.
     */
    boolean isBaselineTable;
    boolean isLandscape;//横竖屏
    /**
     * Makes onBackPressed ask for confirmation unless the current page is under the screen-report
     * URL.
     */
    boolean isSecondaryScreening;//筛查报告
    /**
     * Shows a loading dialog while the page loads and when the page reports it is saving.
     */
    boolean isBpReport;//血压报告
    String tpReport;//报告状态

    //参数2筛查问卷页面入参
    String dataId;//数据id
    String realName;
    String sex;
    String phoneNumber;
    String birthday;//出生年月
    String cdHospital;//医院编码
    String nmHospital;//体检单位
    String idPern;//人员主键
    String idEmp;//筛查护士toKen值
    String nmEmp;//筛查护士名称
    String idScreenRecord;//筛查表主键
    int age;
    int tmsVisit;//问卷次数
    String address;//问卷地址
    String fgModify;//是否允许修改表单id fgModify
    String signBiz;//筛查签名文件id或基线表签名文件id
    String cdDynBizSd;//表单类型
    String dtSign;//问卷签署日期
    String dtVisitp;//问卷签署日期
    String sdBiz;//部门编码
    String idPressureReport;
    //参数3血压管理页面入参
    String bpReportContent;

    /**
     * Read from shared preferences in initView, empty when none is stored; every JSON payload sent
     * to the page includes it.
     */
    private String token;

    @Override
    protected boolean setScreenPortrait() {
        // Portrait is requested unless the launch asked for landscape.
        return !isLandscape;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_base_webview_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tbsWebView = findViewById(R.id.twv);
        progress_bar = findViewById(R.id.progress_bar);
        if (hiddenTitle) {
            titleBarLayout.setVisibility(View.GONE);
        }

        //如果页面有缩放需求
        setSeting();
        token = SharedPreferenceUtils.getString(Globe.SP_TOKEN, "");

    }

    @Override
    public void setListener() {
        // With isBaselineTable this finishes with RESULT_OK at once; otherwise it steps back
        // through page history and calls onBackPressed, which may ask for confirmation, only when
        // no history is left.
        backRootLayout.setOnClickListener(v -> {
            if (isBaselineTable) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (tbsWebView.canGoBack()) {
                    tbsWebView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Only null stops here; an empty URL still goes on to initLoad.
        if (loadUrl == null) {
            showToast("访问路径不能为空");
            return;
        }
        // A missing or empty title is shown as an empty string.
        if (!TextUtils.isEmpty(titleName))
            setPageTitle(titleName);
        else
            setPageTitle("");
        initLoad();
    }

    private void setSeting() {
        // Zoom is opt-in, while the wide viewport and overview mode apply to every page and fit
        // wide content to the screen width.
        WebSettings settings = tbsWebView.getSettings();
        //是否支持缩放
        if (supportZoom) {
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setSupportZoom(true);
        }
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        //当一个安全站点的WebView试图加载来自非安全站点的资源时，不加载这些资源
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    private void initLoad() {
        // This dialog stays until the chrome client sees progress 100 and calls dismissDialog.
        if (isBpReport) {
            showLoading("正在加载血压报告，请稍候");
        }
        tbsWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown for any progress below 100; reaching 100 hides it and also
                // closes any loading dialog, including one opened by showLoading.
                progress_bar.setProgress(newProgress);
                if (newProgress < 100) {
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                } else {
                    dismissDialog();
                    progress_bar.setVisibility(View.GONE);
                }
            }
        });
        tbsWebView.setWebViewClient(new BridgeWebViewClient(tbsWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https pass this prefix test; any other scheme returns true, so the
                // WebView does not load it and nothing else opens it.
                if (!url.startsWith("http"))
                    return true;
                //其他站点的链接交给系统浏览器打开，页面桥接只留给所打开页面的站点
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost())) {
                    // A link whose host differs from loadUrl's host opens in an external app
                    // through ACTION_VIEW, so bridge handlers only answer pages on the host that
                    // was first loaded.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Same-host http(s) links go through the bridge client's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Replies only with token, device and baseUrl from baseMap.
        tbsWebView.registerHandler("onBaseParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(getCommonBaseParams());
            }
        });
        tbsWebView.registerHandler("goBPReport", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Posts the person id on the event bus with event code 222; the page gets no
                // callback.
                EventBusUtils.post(new MessageEvent<>(222, idPern));
            }
        });
        tbsWebView.registerHandler("getReportDetailInfo", new BridgeHandler() {
            // Each report handler has its own flag, so it reloads at most once per activity and a
            // reloaded page asking again does not reload it again.
            boolean refresh;

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(buildComprehensiveEvaluateReport());
                // With loadNoStorage the first request answers and then reloads the page; later
                // requests only answer.
                if (!refresh && loadNoStorage) {
                    refresh = true;
                    tbsWebView.reload();
                }
            }
        });
        // Same reply and one-shot reload as getReportDetailInfo, with a separate flag, so each of
        // the two can trigger one reload.
        tbsWebView.registerHandler("getReportEditInfo", new BridgeHandler() {
            boolean refresh;

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(buildComprehensiveEvaluateReport());
                if (!refresh && loadNoStorage) {
                    refresh = true;
                    tbsWebView.reload();
                }
            }
        });
        tbsWebView.registerHandler("getCheckPageInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(buildAssessmentReport());
            }
        });
        // onReceivingParams and bsDynInfo both answer with the full getDataToJs payload.
        tbsWebView.registerHandler("onReceivingParams", (data, function) -> function.onCallBack(getDataToJs()));
        // data is the base64 image itself; storage permissions are requested before saveImage
        // runs, and a refusal closes any dialog and shows a toast.
        tbsWebView.registerHandler("getDownloadPictures", (data, function) -> PermissionUtil.checkMultiple(this, granted -> {
            if (granted) {
                saveImage(data);
            } else {
                showResult("获取权限失败");
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}));
        tbsWebView.registerHandler("goBack", (data, function) -> {
            // Unlike the title back button, this page-driven close also posts a
            // BaseLineTableEvent.
            if (isBaselineTable) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new BaseLineTableEvent());
            }
            // finish runs for every caller, which skips both WebView history and the onBackPressed
            // confirmation.
            finish();
        });
        tbsWebView.registerHandler("showLoading", (data, function) -> {
            // Nothing is shown unless one of the two report flags is set; isBpReport takes
            // precedence when both are.
            if (isBpReport) {
                showLoading("血压报告保存中...");
            } else if (isSecondaryScreening) {
                showLoading("筛查报告保存中...");
            }
        });
        tbsWebView.registerHandler("showError", (data, function) -> {
            dismissDialog();
            // An empty message falls back to the string resource text.
            showToast(TextUtils.isEmpty(data) ? getResources().getString(R.string.gxy_jzgx_net_error_waiting) : data);
        });
        tbsWebView.registerHandler("bsDynInfo", (data, function) -> function.onCallBack(getDataToJs()));
        // Posts event code 220 with no payload and sends no reply.
        tbsWebView.registerHandler("ScreenSuccess", (data, function) -> EventBusUtils.post(new MessageEvent<>(220)));
        tbsWebView.registerHandler("goServicePackage", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                // A missing idSvs becomes an empty string through optString; malformed JSON is
                // only logged and nothing opens.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String idSvs = jsonObject.optString("idSvs");
                    HomeIntent.openLoveRecommendDetailsActivity(idSvs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        tbsWebView.registerHandler("showPhotoDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's callback is carried through the permission check and upload so the
                // uploaded URL list reaches it at the end.
                showPopupWindow(BaseWebViewActivity.this, function);
            }
        });
        tbsWebView.registerHandler("getDownloadone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each call appends one chunk and sends no reply, so the page must send the chunks
                // in order before getDownloadtwo.
                builder.append(data);
            }
        });
        tbsWebView.registerHandler("getDownloadtwo", (data, function) -> PermissionUtil.checkMultiple(this, granted -> {
            if (granted) {
                // Only the exact text saveOver triggers a save; saveImage receives the String from
                // toString, so emptying the buffer afterwards does not change the pending save. If
                // permission is refused, the chunks stay buffered.
                if (!TextUtils.isEmpty(data) && TextUtils.equals(data, "saveOver")) {
                    saveImage(builder.toString());
                    builder.delete(0, builder.toString().length());
                }
            } else {
                showResult("获取权限失败");
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}));
        Loger.i("H5=" + loadUrl);
        // Every handler is registered before this load so the page can call any of them as soon as
        // it runs.
        tbsWebView.loadUrl(loadUrl);
    }

    //=================================公共参数=======================================
    private String getCommonBaseParams() {
        Map<String, String> baseMap = baseMap();
        return GsonUtils.getInstance().toJson(baseMap);
    }

    private Map<String, String> baseMap() {
        // A trailing slash is dropped, so a base URL ending in api/ is sent ending in api.
        String baseUrl = HttpInterface.BASE_URL.endsWith("/") ? HttpInterface.BASE_URL.substring(0, HttpInterface.BASE_URL.length() - 1) : HttpInterface.BASE_URL;
        // A new map is built on each call, so callers can add their own keys without changing
        // anyone else's payload.
        Map<String, String> hashMap = new ArrayMap<>();
        hashMap.put("token", token);
        // One Chinese substring in the device string is replaced with an ASCII spelling;
        // getDataToJs sends the device string without this replacement.
        hashMap.put("device", AppUtils.getDevide(mContext).replace("电信", "dianxin"));
        hashMap.put("baseUrl", baseUrl);
        return hashMap;
    }

    //===========================================综合评估报告===========================================
    private String buildComprehensiveEvaluateReport() {
        Map<String, String> baseMap = baseMap();
        // Null ids are still put into the map; how the shared Gson instance treats nulls decides
        // whether these keys appear in the JSON.
        baseMap.put("idPern", idPern);
        baseMap.put("idScreenRecord", idScreenRecord);
        baseMap.put("idPressureReport", idPressureReport);
        String json = GsonUtils.getInstance().toJson(baseMap);
        Loger.i("综合评估js:" + json);
        return json;
    }

    //===========================================心脑血管风险评估===========================================
    private String buildAssessmentReport() {
        Map<String, String> baseMap = baseMap();
        baseMap.put("idPern", idPern);
        // The page reads the person's name under the key pname.
        baseMap.put("pname", realName);
        baseMap.put("nmHospital", nmHospital);
        baseMap.put("cdHospital", cdHospital);
        baseMap.put("idEmp", idEmp);
        baseMap.put("nmEmp", nmEmp);
        return GsonUtils.getInstance().toJson(baseMap);
    }

    /**
     * JSON shape for onReceivingParams and bsDynInfo; the public field names become the JSON keys,
     * with form ids under tplData and personal details under userInfo.
     */
    public static class DataToJs {
        public String baseUrl;
        public TplData tplData;
        public UserInfo userInfo;
        public String cdDynBizSd;
        public String idPern;
        public String idEmp;
        public String tpReport;
        public String token;
        public String device;
        public String fgModify;
        public String nmRecorder;
        public String idPressureReport;

        public static class TplData {
            public String dataId;
            public String sdBiz;
            public String signBiz;
        }

        public static class UserInfo {
            public String address;
            public String realName;
            public String sex;
            public String phoneNumber;
            /**
             * Primitive ints are always serialized and appear as 0 when unset.
             */
            public int age;
            public int tmsVisit;
            public String birthday;
            public String dtSign;
            public String dtVisitp;
        }
    }

    private String getDataToJs() {
        DataToJs dataToJs = new DataToJs();
        DataToJs.TplData tplData = new DataToJs.TplData();
        tplData.sdBiz = sdBiz;
        // dataId defaults to an empty string and fgModify to 0; the other nullable fields pass
        // through unchanged.
        tplData.dataId = EmptyUtils.nullAs(dataId, "");
        tplData.signBiz = signBiz;

        DataToJs.UserInfo userInfo = new DataToJs.UserInfo();
        userInfo.address = address;
        userInfo.realName = realName;
        userInfo.sex = sex;
        userInfo.phoneNumber = phoneNumber;
        userInfo.birthday = birthday;//出生年月
        userInfo.dtSign = dtSign;
        userInfo.dtVisitp = dtVisitp;
        userInfo.age = age;
        userInfo.tmsVisit = tmsVisit;//问卷次数

        // Unlike baseMap, this sends the base URL with any trailing slash kept.
        dataToJs.baseUrl = HttpInterface.BASE_URL;
        dataToJs.token = token;
        dataToJs.device = AppUtils.getDevide(mContext);
        dataToJs.cdDynBizSd = cdDynBizSd;
        dataToJs.idPern = idPern;
        dataToJs.idEmp = idEmp;
        dataToJs.tpReport = tpReport;//报告模板类型
        dataToJs.fgModify = EmptyUtils.nullAs(fgModify, "0");
        dataToJs.tplData = tplData;
        dataToJs.userInfo = userInfo;
        // nmRecorder comes from shared preferences, not from a launch field.
        dataToJs.nmRecorder = SharedPreferenceUtils.getString(Globe.NMEMP, "");
        dataToJs.idPressureReport = idPressureReport;
        return GsonUtils.getInstance().toJson(dataToJs);
    }

    /**
     * 保存图片到本地
     *
     * @param imgUrl
     */
    private void saveImage(String imgUrl) {
        // Decoding, writing and scanning run on an io thread; each outcome becomes a message
        // string that the observer shows on the main thread.
        Observable observable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (TextUtils.isEmpty(imgUrl)) {
                // Empty input reports a message without saving; the return also skips onComplete,
                // which the observer ignores.
                emitter.onNext("未发现图片资源");
                return;
            }
            try {
                //base64转输入流
                String photo = imgUrl;
                // Only the PNG data-URL prefix is removed. Invalid base64 makes decode throw into
                // the outer catch, and a null bitmap makes compress throw into the inner catch.
                photo = photo.replace("data:image/png;base64,", "");
                byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                File appDir = new File(FileUtil.ImageCachePath);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                FileOutputStream pos = null;
                try {
                    // The file name is GXY_ followed by the current time in yyyyMMddHHmmss and
                    // .png.
                    String fileName = "GXY_" + FormatUtils.formatDate(new Date(), "yyyyMMddHHmmss") + ".png";
                    File file = new File(FileUtil.ImageCachePath, fileName);
                    pos = new FileOutputStream(file);
                    // Compress写入到文件
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, pos);
                    pos.flush();
                    // KitKat and later scan the file and broadcast the scanned uri; earlier
                    // versions broadcast media-mounted for the parent directory instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(BaseWebViewActivity.this, new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        // scan from local file completed currently
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        mediaScanIntent.setData(uri);
                                        sendBroadcast(mediaScanIntent);
                                    }
                                });
                    } else {
                        String relationDir = file.getParent();
                        File dir = new File(relationDir);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getAbsoluteFile())));
                    }
                    // Success is reported once the write finishes, without waiting for the media
                    // scan.
                    emitter.onNext("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("保存失败");
                } finally {
                    // The stream is closed whether writing succeeded or failed; a close error is
                    // only logged.
                    if (pos != null) {
                        try {
                            pos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The outer catch covers failures before the file stream opens, such as invalid
                // base64 or a directory that cannot be created.
                emitter.onNext("图片获取失败");
            }
            emitter.onComplete();
        });
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Each message closes any loading dialog and shows as a toast.
                showResult(s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()) // 设置事件流的执行线程.subscribeOn 只能决定时间源的线程
                // 通过observeOn决定事件转换和消费的线程 subscribeOn就近原则 这个场景是让observeOn生效 将observeOn想象成一座桥 上游线程切换到Next操作符时使用的就是observeOn后面对应的线程 ,直到出现另一个observeOn
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mCompositeDisposable.add(observer);
    }

    private void showResult(String msg) {
        dismissDialog();
        showToast(msg);
    }

    private void showLoading(String msg) {
        showDialog();
        // showDialog runs first because the message is then set on mDialog.
        mDialog.setMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending save observers stops them from posting toasts after the activity is
        // gone.
        mCompositeDisposable.clear();
        if (loadNoStorage)
            WebStorage.getInstance().deleteAllData();
        if (tbsWebView != null)
            tbsWebView.destroy();
    }

    /**
     * 显示选择图片对话框Popupwindow
     */
    public void showPopupWindow(BaseActivity mActivity, CallBackFunction callBackFunction) {
        // An open picker is closed before a new one replaces it, so at most one is showing.
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
        photoWindow = new SelectPhotoPopupWindow(mContext);
        photoWindow.showAtLocation(tbsWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        photoWindow.setOnActionListener(new SelectPhotoPopupWindow.OnActionListener() {
            @Override
            public void onTakePictures() {
                checkPermission(mActivity, TAKE_PHOTO, callBackFunction);
            }

            @Override
            public void onSelectPhoto() {
                checkPermission(mActivity, SELECT_PHOTO, callBackFunction);
            }

            @Override
            public void onDiseasePhoto() {

            }
        });
    }

    /**
     * 权限申请
     *
     * @param mActivity
     * @param type
     */
    private void checkPermission(BaseActivity mActivity, int type, CallBackFunction callBackFunction) {
        PermissionUtil.checkMultiple(mActivity, granted -> {
            if (granted) {
                // type decides between camera capture (TAKE_PHOTO) and gallery selection; the
                // chosen files are compressed before being returned.
                PhotoUtils.openAndCompress(mActivity, type == TAKE_PHOTO, 20, new OnPhotoResultCallback() {
                    @Override
                    public void pictureList(List<String> pathList) {
                        // A null or empty list ends the flow with a toast, and the page's callback
                        // is never called.
                        if (pathList != null && pathList.size() > 0) {
                            uploadImages(BaseWebViewActivity.this, pathList, callBackFunction);
                        } else {
                            showToast("选择图片失败");
                        }
                    }
                });
            } else {
                // Refused camera or storage permission ends the flow with a toast and no reply to
                // the page.
                showToast("获取权限失败");
            }
        }, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * 上传图片
     *
     * @param mActivity
     * @param path
     */
    private void uploadImages(BaseActivity mActivity, List<String> path, CallBackFunction callBackFunction) {
        // All paths are uploaded as one batch; per-file callbacks are ignored and only onComplete
        // replies.
        Upload2QiNiuHelper.upload2PriToken(mActivity, "0205", path, new HttpQiNiuUploadCallback() {
            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onSingleSuccess(String url, String filePath) {
            }

            @Override
            public void onSingleFail(int index) {
            }

            @Override
            public void onComplete(List<String> listUrl, boolean hasFail) {
                dismissDialog();
                // The page receives listUrl as a JSON array even when hasFail is true; the toast
                // only adds a warning.
                callBackFunction.onCallBack(new Gson().toJson(listUrl));
                if (hasFail) {
                    showToast("上传图片失败");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isSecondaryScreening) {
            // During screening, back exits directly only on pages under the screen-report URL; any
            // other page asks for confirmation first.
            if (tbsWebView.getUrl().startsWith(HttpInterface.getScreenReport())) {
                super.onBackPressed();
            } else {
                initScreenDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initScreenDialog() {
        // Confirming dismisses the dialog and finishes the activity; cancelling only dismisses it.
        CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "", "您还未完成问卷,确定要退出吗?",
                "", "", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    finish();
                }, (DialogInterface dialog, int which) -> dialog.dismiss(), mContext.getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
    }

    @Override
    public void onClick(View view) {
    }

}
