/*
 * Application class that installs multidex before anything else loads. When lateInitThirdLib is
 * called, it links the picture selector to this app, chains a crash hook and runs the shared SDK
 * setup with every optional feature on. It also supplies the CameraX configuration and the picture
 * selector engine, and flushes analytics on terminate when analytics is enabled.
 */
package com.fentedex.common;

import android.app.Application;
import android.content.Context;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.luck.picture.jzgx.app.IApp;
import com.luck.picture.jzgx.app.PictureAppMaster;
import com.luck.picture.jzgx.engine.PictureSelectorEngine;
import com.luck.utils.PictureSelectorEngineImp;
import com.umeng.analytics.MobclickAgent;

/**
 * @describe 多dex 应用程序类（配合AndroidManifest.xml文件中的 application:name 使用）
 */

public class CommonApplication extends Application implements IApp, CameraXConfig.Provider {
    public static boolean updateShow  = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can be loaded before
        // onCreate or any provider runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Third-party setup is not done here; it happens only when lateInitThirdLib is called.
        super.onCreate();
    }

    /**
     * 延迟初始化第三方库
     * （存在先后顺序）
     */
    public void lateInitThirdLib() {
        PictureAppMaster.getInstance().setApp(this);

        installCrashHandler();
        // Runs after the crash handler is in place, so a crash during SDK setup already clears the
        // flag.
        SDKInitContentProvider.lateInit(this, true, true, true, true);
    }

    private void installCrashHandler() {
        //捕获异常
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Clears the main-activity-created flag, then hands off to the handler captured
                // before the replacement, so normal crash handling still runs.
                SharedPreferenceUtils.putBoolean(Globe.MAIN_ACTIVITY_CREATE, false);
                defaultHandler.uncaughtException(t, e);
            }});
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new PictureSelectorEngineImp();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (ProjectConfig.isCanUM) { MobclickAgent.onKillProcess(this); }      //友盟统计
    }

    @Override
    public Context getAppContext() {
        return this;
    }

}
