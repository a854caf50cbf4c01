/*
 * Runs the shared third-party setup through static methods. initSDK or initDefaultSDK writes the
 * environment, tenant and WeChat id into ProjectConfig. lateInit then copies the feature flags
 * there and sets up logging, the HTTP client, optional CA signing, in-app update and analytics,
 * the local database and the X5 web view. The ContentProvider itself does no work: onCreate
 * returns false and its data methods return 0 or null.
 */
package com.fentedex.common;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.blankj.utilcode.util.Utils;
import com.fentedex.common.http.CustomHttpLoggingInterceptor;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.Loger;
import com.jzgx.http.LifeHttp;
import com.jzgx.push.JPushUtils;
import com.jzgx.update.interfaces.AppForceUpdateCancelListener;
import com.jzgx.update.model.UpdateConfig;
import com.jzgx.update.utils.AppUpdateUtils;
import com.jzgx.webview.ITbsInit;
import com.jzgx.webview.TbsHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class SDKInitContentProvider extends ContentProvider {

  // 运行在App主线程
  @Override
  public boolean onCreate() { return false; }

  /**
   * @param isCanCa    是否需要 电子签名
   * @param isCanUpdate  是否需要 下载更新
   * @param isCanUM    是否需要 友盟
   * @param isCanJPush  是否需要 极光推送
   */
  public static void lateInit(Application application, boolean isCanCa, boolean isCanUpdate, boolean isCanUM, boolean isCanJPush) {
    Logger.addLogAdapter(new AndroidLogAdapter());
    Utils.init(application);
    // Flags are stored before any setup step runs, and CommonApplication.onTerminate later reads
    // isCanUM.
    ProjectConfig.isCanCa = isCanCa;
    ProjectConfig.isCanUpdate = isCanUpdate;
    ProjectConfig.isCanUM = isCanUM;
    JPushUtils.isCanJPush = isCanJPush;     // 是否启动JPush

    //初始化请求
    initHttp(application);
    //CA 电子签名
    if (isCanCa) {
      initBjCa();
    }
    //应用内升级
    if (isCanUpdate) {
      initUpdate(application);
    }
    //友盟统计
    if (isCanUM) {
      initUM(application);
    }
    //本地数据库
    LitePal.initialize(application);

    //webview
    TbsHelper.initX5WebView(application, new ITbsInit() {
      @Override
      public void successful() {
        // The web view result is only logged; nothing waits on it.
        Loger.i("TBS OK");
      }

      @Override
      public void failure() {
        Loger.i("TBS ff");
      }
    });
  }

  /**
   * Passes both the saved keys and their defaults, so LifeHttp holds each pair. Release builds
   * turn HTTP logging off; every other environment logs full bodies.
   */
  private static void initHttp(Application application) {
    LifeHttp.getInstance()
            .init(application)
            .setBaseUrl(HttpInterface.BASE_URL)
            .setCacheName(application.getPackageName())
            .setDevice(AppUtils.getDevide(application))
            .setToken(AppUtils.getToken())
            .setTenantCode(ProjectConfig.APP_LESSEE_USER)
            .setSecurityKey(ProjectConfig.getSecurityKey())
            .setCryptKey(ProjectConfig.getAesKey())
            .setIvString(ProjectConfig.getIvKey())
            .setDefaultSecurityKey(ProjectConfig.getDefaultSecurityKey())
            .setDefaultCryptKey(ProjectConfig.getDefaultAesKey())
            .setDefaultIvString(ProjectConfig.getDefaultIvKey())
            .addLoggingInterceptor(new CustomHttpLoggingInterceptor().setLevel(ProjectConfig.isRelease() ? CustomHttpLoggingInterceptor.Level.NONE : CustomHttpLoggingInterceptor.Level.BODY))
    ;
  }

  private static void initBjCa() {
    // Release points the signing SDK at the public environment; every other environment, PRE
    // included, uses the integration one.
    BJCASDK.getInstance().setServerUrl(ProjectConfig.isRelease() ? EnvType.PUBLIC : EnvType.INTEGRATE);
    ActionbarBean actionBarBean = new ActionbarBean();
    actionBarBean.setActionBarColor("#4A8EF4");
    actionBarBean.setStatusBarColor("#4A8EF4");
    BJCASDK.getInstance().changeActionBar(actionBarBean);
  }

  private static void initUpdate(Application application) {
    // The notification icon follows the tenant logo, while notifications and the MD5 file check
    // are turned off.
    AppUpdateUtils.init(application, new UpdateConfig().setDataSourceType(10)
            .setNotificationIconRes(ProjectConfig.getLesseeLogo())
            .setUiThemeType(311)
            .setShowNotification(false)
            .setNeedFileMD5Check(false), new AppForceUpdateCancelListener() {
      @Override
      public void onCancelForceUpdate() {
        // 用户选择终止应用更新  （退出应用）
        ActivityUtils.finishAllActivity();
      }
    });
  }

  public static void initUM(Context application) {
    // Initialized with no app key or channel arguments here; page collection is automatic and SDK
    // logging is on in every environment.
    UMConfigure.init(application, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//设置页面采集模式为AUTO模式
    UMConfigure.setLogEnabled(true);   //开启日志
    UMConfigure.setProcessEvent(true);     //支持多进程打点
  }

  /**
   * 只是初始化第三方
   */
  public static void initDefaultSDK(Application application, String environment, String lesseeUser, String weChatAppId) {
    // Written before lateInit so initHttp picks keys for this environment and tenant. Only CA
    // signing is enabled; update, analytics and push stay off.
    ProjectConfig.ENV_RUNTIME = environment;
    ProjectConfig.APP_LESSEE_USER = lesseeUser;
    ProjectConfig.WE_CHAT_APP_ID = weChatAppId;

    lateInit(application, true, false, false, false);
  }

  public static void initSDK(Application application, String environment, String lesseeUser, String weChatAppId, boolean isCanCa, boolean isCanUpdate, boolean isCanUM, boolean isCanJPush) {
    // Same order as initDefaultSDK, but the caller chooses each feature flag.
    ProjectConfig.ENV_RUNTIME = environment;
    ProjectConfig.APP_LESSEE_USER = lesseeUser;
    ProjectConfig.WE_CHAT_APP_ID = weChatAppId;

    lateInit(application, isCanCa, isCanUpdate, isCanUM, isCanJPush);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // The provider exposes no data, so every data method is a stub.
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

}
