package com.jzgx.update.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.jzgx.update.interfaces.AppDownloadListener;
import com.jzgx.update.interfaces.AppForceUpdateCancelListener;
import com.jzgx.update.interfaces.AppUpdateInfoListener;
import com.jzgx.update.interfaces.MD5CheckListener;
import com.jzgx.update.model.DownloadInfo;
import com.jzgx.update.model.UpdateConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-house update library (not served). checkUpdate compares the offered version
 * code with the running app's; a newer one is offered in a plain AlertDialog on the top activity
 * (utilcode's ActivityUtils.getTopActivity). "更新" downloads the package with the served OkHttp
 * into the cache folder "update" and reports through the download listeners (there is no
 * installer here, so a finished download is the end). "取消" on a forced
 * update (forceUpdateFlag != 0) calls the AppForceUpdateCancelListener given at init.
 */
public class AppUpdateUtils {

    private static final String TAG = "AppUpdate";
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();

    private final List<AppUpdateInfoListener> infoListeners = new ArrayList<>();
    private final List<AppDownloadListener> downloadListeners = new ArrayList<>();
    private final List<MD5CheckListener> md5Listeners = new ArrayList<>();
    private Handler main;
    private OkHttpClient client;
    private Application app;
    private UpdateConfig config = new UpdateConfig();
    private AppForceUpdateCancelListener forceCancelListener;
    private Call call;

    public static void init(Application application, UpdateConfig config, AppForceUpdateCancelListener listener) {
        INSTANCE.setUp(application, config, listener);
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    private synchronized void setUp(Application application, UpdateConfig config, AppForceUpdateCancelListener listener) {
        app = application;
        this.config = config == null ? new UpdateConfig() : config;
        this.forceCancelListener = listener;
    }

    /** Forgets the listeners and the offered version, stops a running download and deletes downloaded files. */
    public synchronized void clearAllData() {
        if (call != null) call.cancel();
        call = null;
        infoListeners.clear();
        downloadListeners.clear();
        md5Listeners.clear();
        if (app != null) {
            File[] files = downloadDir().listFiles();
            if (files != null) {
                for (File f : files) f.delete();
            }
        }
    }

    public synchronized AppUpdateUtils addAppUpdateInfoListener(AppUpdateInfoListener listener) {
        infoListeners.add(listener);
        return this;
    }

    public synchronized AppUpdateUtils addAppDownloadListener(AppDownloadListener listener) {
        downloadListeners.add(listener);
        return this;
    }

    public synchronized AppUpdateUtils addMd5CheckListener(MD5CheckListener listener) {
        md5Listeners.add(listener);
        return this;
    }

    public void checkUpdate(final DownloadInfo info) {
        if (app == null) throw new IllegalStateException("AppUpdateUtils.init was not called");
        final boolean newer = info != null && info.getProdVersionCode() > currentVersionCode();
        onMain(new Runnable() {
            @Override
            public void run() {
                for (AppUpdateInfoListener l : copy(infoListeners)) l.isLatestVersion(!newer);
                if (newer) offer(info);
            }
        });
    }

    private long currentVersionCode() {
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? pi.getLongVersionCode() : pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void offer(final DownloadInfo info) {
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) {
            Log.w(TAG, "version " + info.getProdVersionName() + " is offered, but no activity is open to show it");
            return;
        }
        final boolean forced = info.getForceUpdateFlag() != 0;
        new AlertDialog.Builder(top)
                .setTitle("发现新版本 " + (info.getProdVersionName() == null ? "" : info.getProdVersionName()))
                .setMessage(info.getUpdateLog() == null ? "" : info.getUpdateLog())
                .setCancelable(!forced)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forced && forceCancelListener != null) forceCancelListener.onCancelForceUpdate();
                    }
                })
                .show();
    }

    private void download(final DownloadInfo info) {
        for (AppDownloadListener l : copy(downloadListeners)) l.downloadStart();
        Request request;
        try {
            request = new Request.Builder().url(info.getApkUrl()).build();
        } catch (RuntimeException e) {
            fail("下载地址无效：" + info.getApkUrl());
            return;
        }
        final File file = new File(downloadDir(), "app_" + info.getProdVersionCode() + ".apk");
        final Call c;
        synchronized (this) {
            if (client == null) client = new OkHttpClient();
            if (call != null) call.cancel();
            c = client.newCall(request);
            call = c;
        }
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) fail("下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail("下载失败：HTTP " + response.code());
                        return;
                    }
                    long total = response.body().contentLength() > 0 ? response.body().contentLength() : info.getFileSize();
                    save(response.body().byteStream(), file, total);
                } catch (IOException e) {
                    if (!call.isCanceled()) fail("下载失败：" + e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                finish(info, file);
            }
        });
    }

    private void save(InputStream in, File file, long total) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[16 * 1024];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                final int progress = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                if (progress != last) {
                    last = progress;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            for (AppDownloadListener l : copy(downloadListeners)) l.downloading(progress);
                        }
                    });
                }
            }
        }
    }

    private void finish(DownloadInfo info, final File file) {
        final String origin = info.getMd5Check();
        if (config.isNeedFileMD5Check() && !TextUtils.isEmpty(origin)) {
            final String local = Md5Utils.getFileMD5(file);
            if (!origin.equalsIgnoreCase(local)) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        for (MD5CheckListener l : copy(md5Listeners)) l.fileMd5CheckFail(origin, local);
                    }
                });
                fail("文件校验失败");
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (MD5CheckListener l : copy(md5Listeners)) l.fileMd5CheckSuccess();
                }
            });
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                for (AppDownloadListener l : copy(downloadListeners)) l.downloadComplete(file.getAbsolutePath());
            }
        });
    }

    private void fail(final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (AppDownloadListener l : copy(downloadListeners)) l.downloadFail(msg);
            }
        });
    }

    private File downloadDir() {
        return new File(app.getCacheDir(), "update");
    }

    private synchronized <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (this) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }
}
