/*
 * Sets up the application process. onCreate publishes the static instance, initializes routing and
 * registers TimActivityLifecycleCallback. It runs lateInitThirdLib only when
 * SharedPreferenceUtils.getIsFist() is false; on a first launch, SplashActivity calls it once the
 * privacy panel is accepted. On API 30 and above, an AppOpsManager callback logs each op it is
 * told about, together with the current call stack. lateInitThirdLib first runs
 * CommonApplication's own step and then chains crash reporting, push, IM, third-party push and OCR
 * setup, while getToken fetches an HMS push token off the main thread.
 */
package com.fentedex.doctor;

import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fentedex.common.CommonApplication;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.constant.TencentImConstant;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.Loger;
import com.fentedex.common.utils.OcrUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.jzgx.push.JPushUtils;
import com.jzgx.router.RouterUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.manager.TimActivityLifecycleCallback;
import com.tencent.manager.TimLoginUtils;

public class AppApplication extends CommonApplication {
    public String TAG = this.getClass().getSimpleName();
    /**
     * Assigned in onCreate, so it stays null until the Application has been created.
     */
    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 初始化路由
        RouterUtils.initRouter(ProjectConfig.isDebug(), this);
        registerActivityLifecycleCallbacks(new TimActivityLifecycleCallback());
        // Skipped on a first launch, where SplashActivity's submit button runs it instead; on
        // later launches SplashActivity's timer also calls it.
        if (!SharedPreferenceUtils.getIsFist()) {
            lateInitThirdLib();
        }
        // 高版本才有的
        if (Build.VERSION.SDK_INT >= 30) {
            // setOnOpNotedCallback and the SyncNotedAppOp and AsyncNotedAppOp types exist only
            // from API 30, so older devices never reach this block.
            AppOpsManager appOpsManager = getSystemService(AppOpsManager.class);
            // Callbacks arrive through the main executor, so the logging and stack walking run on
            // the main thread.
            appOpsManager.setOnOpNotedCallback(getMainExecutor(), new AppOpsManager.OnOpNotedCallback() {
                @Override
                public void onNoted(SyncNotedAppOp syncNotedAppOp) {
                    Log.i(TAG, "Zeus onNoted: op" + syncNotedAppOp.getOp() + ", AttributionTag " + syncNotedAppOp.getAttributionTag() + "");
                    getStack();
                }

                @Override
                public void onSelfNoted(SyncNotedAppOp syncNotedAppOp) {
                    Log.i(TAG, "Zeus onNoted: op" + syncNotedAppOp.getOp() + ", AttributionTag " + syncNotedAppOp.getAttributionTag() + "");
                    getStack();
                }

                @Override
                public void onAsyncNoted(AsyncNotedAppOp asyncNotedAppOp) {
                    Log.i(TAG, "Zeus onAsyncNoted: op" + asyncNotedAppOp.getOp() + ", AttributionTag " + asyncNotedAppOp.getAttributionTag() + ", message:" + asyncNotedAppOp.getMessage());
                    getStack();
                }

                // Captures the current call stack through a new Throwable and logs each frame at
                // warning level, starting from getStack itself and moving outward; every caller
                // discards the empty string it returns.
                private String getStack() {
                    Throwable e = new Throwable();
                    StackTraceElement[] stack = e.getStackTrace();
                    for (int i = 0; i < stack.length; i++) {
                        StackTraceElement element = stack[i];
                        String stackInfo = element.getClassName() + element.getFileName() + " " + element.getLineNumber() + element.getMethodName() + "()";
                        Log.w(TAG, "Zeus " + stackInfo);
                    }
                    return "";
                }
            });
        }
    }

    @Override
    public void lateInitThirdLib() {
        super.lateInitThirdLib();
        // The ID comes from BuildConfig, and the third argument is passed as false in both debug
        // and release builds.
        CrashReport.initCrashReport(this, BuildConfig.bugly_id, false);
        // 初始化极光推送
        JPushUtils.initJPush(this, ProjectConfig.isDebug());
        // 设置极光推送标签信息
        JPushInterface.setTags(this,
                AppUtils.getSequence(), AppUtils.getJPushTags());
        // 初始化腾讯IMSDK
        TimLoginUtils.getInstance().initTimSDK(this,
                TencentImConstant.getImAppId(), ProjectConfig.isDebug());
        // Runs after the IM SDK is initialized; HomeActivity later calls setPushTokenToTIM and
        // prepareThirdPushToken on the same manager.
        ThirdPushTokenMgr.getInstance().initThirdPush(this);
        initOcr();
    }

    /**
     * 获取华为推送TOKEN
     */
    private void getToken() {
        // HmsInstanceId.getToken blocks, so the request runs on a fresh thread, and each call
        // starts another one.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(getApplicationContext()).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(getApplicationContext()).getToken(appId, "HCM");
                    Loger.i("get token: " + token);

                    // A null or empty token is neither stored nor sent to IM, and an ApiException
                    // is only logged, with no retry.
                    if (!TextUtils.isEmpty(token)) {
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    }
                } catch (ApiException e) {
                    Loger.i("get token failed, " + e);
                }
            }
        }.start();
    }

    /**
     * 初始化OCR
     */
    private void initOcr() {
        OcrUtils.getInstance().initSdk(this);
    }
}
