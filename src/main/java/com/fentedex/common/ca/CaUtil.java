/*
 * Wraps the BJCASDK singleton in static flows for certificates, stamp images and data signing,
 * each driven by chained asynchronous SDK callbacks. Most public flows first call isHasCert, which
 * checks that the SDK holds a certificate and that the saved CA account equals the logged-in phone
 * number. If so, getUserInfo decides the next step: a certificate that does not fit the device is
 * downloaded again through tryCertDown, an inactive one goes through certUpdate, and an active one
 * goes straight to the requested action. Without a certificate, tryCertDown downloads one and
 * hands off to a per-flow certDownListener, which calls saveCaAccout so the next isHasCert check
 * passes and then continues the flow. Failures along the chain end in a toast built from the
 * parsed CaMsgBean message, so a caller's listener is called only where it is passed into an SDK
 * call or fed a synthetic result.
 */
package com.fentedex.common.ca;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.SdkInterface;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.blankj.utilcode.util.Utils;
import com.fentedex.common.R;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.FileUtil;
import com.fentedex.common.utils.FormatUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.ToastUtils;
import com.jzgx.permission.PermissionCallback;
import com.jzgx.permission.PermissionUtil;
import com.luck.utils.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own beyond the client id; the account binding lives in
 * SharedPreferenceUtils and the certificate and stamp picture live inside the SDK.
 */
public class CaUtil {

    /**
     * Passed as the client id to every BJCASDK call in this class, including getUserInfo,
     * certDown, certUpdate, certResetPin, drawStamp, sign and showCertActivity.
     */
    private static final String CA_CLIENT_ID = "YOUR_CA_CLIENT_ID";

    /**
     * Uses the application context from Utils.getApp(), so it needs no activity; isHasCert also
     * calls it whenever the phone number and the saved CA account differ.
     */
    public static void clearCert() {
        BJCASDK.getInstance().clearCert(Utils.getApp());
    }

    /**
     * The caller's listener is passed only to caSDK.sign, so it receives the SDK's signing result
     * and nothing else; when a step before signing fails, the user sees a toast and the listener
     * is never called. Signing always comes after an optional stamp drawing, because every path
     * ends in either sign or signDrawStamp.
     */
    public static void signData(final FragmentActivity activity, final List<String> data, final YWXListener listener) {
        final Application app = Utils.getApp();
        final SdkInterface caSDK = BJCASDK.getInstance();
        // Runs after a certificate download. Because getUserInfo was not consulted on this path,
        // stamp presence is taken from the locally stored stamp picture through isHasStamp instead
        // of from existsStamp.
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                // Every SDK callback delivers a string that is parsed into a CaMsgBean; isSucceed
                // picks the branch, and getMessage supplies the toast text on failure.
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    // Saved before any further step so that, even if stamping or signing fails
                    // afterwards, the next isHasCert call treats the downloaded certificate as
                    // belonging to this phone number.
                    saveCaAccout();
                    if (!isHasStamp(activity)) {
                        signDrawStamp(activity, caSDK, data, listener, CA_CLIENT_ID);
                    } else {
                        sign(activity, caSDK, data, listener, CA_CLIENT_ID);
                    }
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        // isHasCert may clear the certificate as a side effect, so after an account switch this
        // test is false and the flow downloads a fresh certificate in the else branch.
        if (isHasCert(caSDK, app)) {
            // Queried with the application context rather than the activity; the activity is only
            // needed later for the SDK screens.
            caSDK.getUserInfo(app, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean existsStamp = caMsgBean.isExistsStamp();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    // A null activity and a failed getUserInfo share the same network-error toast,
                    // because every following step needs an activity to show SDK screens.
                    if (activity != null && caMsgBean.isSucceed()) {
                        // Device fit is tested before activity, so a certificate reported as
                        // active but not fitting this device is still downloaded again rather than
                        // used.
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (active) {
                            tryStamp(existsStamp, activity, caSDK, data, listener);
                        } else {
                            // existsStamp was captured from the getUserInfo result before the
                            // update and is not queried again afterwards, so the stamp decision
                            // after a successful update uses that earlier value.
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        tryStamp(existsStamp, activity, caSDK, data, listener);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }

                // Member of the anonymous listener, reachable only from its callback; an existing
                // stamp goes straight to signing, a missing one is drawn first by signDrawStamp,
                // which then signs.
                void tryStamp(boolean hasStamp, FragmentActivity activity, SdkInterface caSDK, List<String> data, YWXListener listener) {
                    if (hasStamp) {
                        sign(activity, caSDK, data, listener, CA_CLIENT_ID);
                    } else {
                        signDrawStamp(activity, caSDK, data, listener, CA_CLIENT_ID);
                    }
                }
            });
        } else {
            // No certificate bound to this account: download one, then the stamp check and signing
            // follow in certDownListener.
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Returns true only when the SDK holds a certificate and the phone number equals the saved CA
     * account. With phone "A" and account "B" the certificate is cleared and the result is false;
     * when both values are null, TextUtils.equals treats them as equal, so the result depends on
     * existsCert alone.
     */
    private static boolean isHasCert(SdkInterface caSDK, Context context) {
        String phoneNum = SharedPreferenceUtils.getPhoneNum();
        String caAccount = SharedPreferenceUtils.getCaAccount();
        if (!TextUtils.equals(phoneNum, caAccount)) {
            clearCert();//登陆账号与证书关联账号不一致则先清除手机证书
        }
        // existsCert is evaluated after the possible clearCert, so a mismatched account can never
        // report an existing certificate here.
        return caSDK.existsCert(context) && TextUtils.equals(phoneNum, caAccount);
    }

    /**
     * Copies the current phone number into the CA account key; each certDownListener in this class
     * calls it after a successful download, which keeps isHasCert consistent with the downloaded
     * certificate.
     */
    static void saveCaAccout() {
        SharedPreferenceUtils.putCaAccount(SharedPreferenceUtils.getPhoneNum());
    }

    /**
     * The account is read before the login check; if SP_ISLOGIN is missing or false, the app cache
     * is cleared, the user is logged out, all activities are finished and the login screen opens,
     * and certDownListener is never called.
     */
    static void tryCertDown(FragmentActivity activity, SdkInterface caSDK, YWXListener certDownListener, String caClientId) {
        final String userAccount = SharedPreferenceUtils.getPhoneNum();
        // Defaults to false, so a missing login flag is handled the same way as being logged out.
        if (!SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false)) {
            AppUtils.clearCacheApp(activity);
            AppUtils.logoutApp(false);
            ActivityUtils.finishAllActivity();
            LoginIntent.openLoginActivity();
            return;
        }
        if (activity != null) {
            // Storage read and write permissions are requested together; the download starts only
            // when the callback reports them granted.
            PermissionUtil.checkMultiple(activity, new PermissionCallback() {
                @Override
                public void reject(boolean granted) {
                    // The callback method is named reject but receives the granted flag, so true
                    // means the download may proceed.
                    if (granted) {
                        // Downloads with the phone number as the user account, the same value
                        // saveCaAccout later stores, so a successful download passes the next
                        // isHasCert check.
                        caSDK.certDown(activity, caClientId, userAccount, certDownListener);
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_permission_fail);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
        }
    }

    /**
     * Chains stamp drawing into signing: sign runs only after drawStamp reports success; a failed
     * or cancelled drawing ends in a toast and the caller's listener is not called.
     */
    private static void signDrawStamp(FragmentActivity activity, SdkInterface caSDK, List<String> data, YWXListener listener, String caClientId) {
        if (activity != null) {
            caSDK.drawStamp(activity, caClientId, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    if (caMsgBean.isSucceed()) {
                        sign(activity, caSDK, data, listener, caClientId);
                    } else {
                        ToastUtils.showShort(caMsgBean.getMessage());
                    }
                }
            });
        } else {
            ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
        }
    }

    /**
     * The dialog is shown only when the activity is a BaseActivity; the signing call itself runs
     * for any activity.
     */
    private static void sign(Activity activity, SdkInterface caSDK, List<String> data, YWXListener listener, String caClientId) {
        if (activity != null) {
            BaseActivity baseActivity = null;
            if (activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
                baseActivity.showDialog();
            }
            // baseActivity is assigned twice and so cannot be captured by the anonymous Runnable;
            // this single-assignment copy is what the Runnable captures, and it stays null for a
            // non-BaseActivity.
            BaseActivity dialogActivity = baseActivity;
            // Posting to the decor view runs the Runnable on the UI thread after 1500 ms; the
            // dialog is dismissed as soon as caSDK.sign returns, without waiting for the
            // listener's result.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    caSDK.sign(activity, caClientId, data, listener);
                    if (dialogActivity != null) dialogActivity.dismissDialog();
                }
            }, 1500);
        } else {
            ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
        }
    }

    /**
     * The listener receives either the SDK's drawStamp result or, when a stamp already exists, a
     * synthetic JSON message, so in both cases the caller is called back once the stamp is in
     * place.
     */
    public static void setStamp(final FragmentActivity activity, YWXListener listener) {
        final Application app = Utils.getApp();
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    if (!isHasStamp(activity)) {
                        drawStamp(activity, caSDK, listener, CA_CLIENT_ID);
                    } else {
                        // No SDK step ran here, so a CaMsgBean built from "0" is serialized to
                        // JSON and passed to the listener in place of an SDK result.
                        listener.callback(GsonUtils.getInstance().toJson(new CaMsgBean("0")));
                    }
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, app)) {
            caSDK.getUserInfo(app, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean existsStamp = caMsgBean.isExistsStamp();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        tryStamp(existsStamp, activity, caSDK, listener);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            tryStamp(existsStamp, activity, caSDK, listener);
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }

                // Mirrors the check in certDownListener but uses existsStamp from getUserInfo
                // instead of the locally stored stamp picture.
                void tryStamp(boolean hasStamp, FragmentActivity activity, SdkInterface caSDK, YWXListener listener) {
                    if (!hasStamp) {
                        drawStamp(activity, caSDK, listener, CA_CLIENT_ID);
                    } else {
                        listener.callback(GsonUtils.getInstance().toJson(new CaMsgBean("0")));
                    }
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Always opens stamp drawing, even when a stamp already exists, and then schedules doStamp.
     * doStamp is started right after drawStamp, not from its listener, so getStamp runs 1500 ms
     * later whether or not drawing has finished.
     */
    public static void setStamps(final FragmentActivity activity, YWXListener listener) {
        final Application app = Utils.getApp();
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    // drawStamp only opens the SDK screen and returns; the following doStamp call
                    // therefore does not wait for the drawing result.
                    drawStamp(activity, caSDK, listener, CA_CLIENT_ID);
                    doStamp(activity);
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, app)) {
            caSDK.getUserInfo(app, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        tryStamp(activity, caSDK, listener);

                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            tryStamp(activity, caSDK, listener);
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }

                // Same pair of calls as certDownListener, used once the certificate is active or
                // has been updated.
                void tryStamp(FragmentActivity activity, SdkInterface caSDK, YWXListener listener) {
                    drawStamp(activity, caSDK, listener, CA_CLIENT_ID);
                    doStamp(activity);
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that calls doStamp, so that thread must have
     * one. The path returned by getStamp is dropped, so the visible effects are the PNG written to
     * the image cache or the no-stamp toast.
     */
    private static void doStamp(Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getStamp(activity);
            }
        }, 1500);
    }

    /**
     * Thin wrapper that hands the listener straight to the SDK, so the listener gets the raw
     * drawing result; unlike signDrawStamp it does no null check on the activity.
     */
    private static void drawStamp(FragmentActivity activity, SdkInterface caSDK, YWXListener listener, String caClientId) {
        caSDK.drawStamp(activity, caClientId, listener);
    }

    /**
     * Checks the stamp picture stored by the SDK on this device, a local test, whereas the flows
     * after getUserInfo use its existsStamp flag instead.
     */
    public static boolean isHasStamp(Context context) {
        return !TextUtils.isEmpty(BJCASDK.getInstance().getStampPic(context));
    }

    /**
     * Public entry point over the private overload, with the same side effect of clearing the
     * certificate when the accounts differ.
     */
    public static boolean isHasCert(Context context) {
        return isHasCert(BJCASDK.getInstance(), context);
    }

    /**
     * For an existing certificate the PIN is reset through certResetPin, after a certUpdate when
     * the certificate is inactive, and a stamp is drawn afterwards only if getUserInfo reported
     * none. After a fresh download no PIN reset happens; only the stamp check runs.
     */
    public static void setPassword(FragmentActivity activity) {
        final Context context = Utils.getApp();
        final YWXListener stampListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    ToastUtils.showShort(R.string.gxy_jzgx_modify_sign_success);
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    // Uses the application context for the local stamp lookup, while drawStamp
                    // still needs the activity to show its screen.
                    if (!isHasStamp(context)) {
                        drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_modify_sign_success);
                    }
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, context)) {
            caSDK.getUserInfo(context, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean existsStamp = caMsgBean.isExistsStamp();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        // Nested so that the PIN reset runs only after certUpdate
                                        // succeeds; any failure along the chain stops it with a
                                        // toast.
                                        caSDK.certResetPin(activity, CA_CLIENT_ID, new YWXListener() {
                                            @Override
                                            public void callback(String msg) {
                                                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                                if (caMsgBean.isSucceed()) {
                                                    tryStamp(caMsgBean, existsStamp, context, caSDK, stampListener);
                                                } else {
                                                    ToastUtils.showShort(caMsgBean.getMessage());
                                                }
                                            }
                                        });
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            // An active certificate goes straight to the PIN reset without an
                            // update.
                            caSDK.certResetPin(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        tryStamp(caMsgBean, existsStamp, context, caSDK, stampListener);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }

                // The drawing uses the enclosing method's activity; when a stamp already exists
                // only the success toast is shown and nothing else runs.
                void tryStamp(CaMsgBean bean, boolean hasStamp, Context context, SdkInterface caSDK, YWXListener listener) {
                    if (!hasStamp) {
                        drawStamp(activity, caSDK, listener, CA_CLIENT_ID);
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_modify_sign_success);
                    }
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Delegates with a null listener, which makes the two-argument overload fall back to its
     * toast-only listener.
     */
    public static void goSetCertSignature(FragmentActivity activity) {
        goSetCertSignature(activity, null);
    }


    /**
     * Always redraws the stamp once the certificate is usable, without checking whether one
     * exists; the listener, or the default toast listener when null, receives the drawing result.
     */
    public static void goSetCertSignature(final FragmentActivity activity, YWXListener listener) {
        final Application context = Utils.getApp();
        // A null listener is replaced by one that shows a success or failure toast, so drawStamp
        // always has a non-null listener.
        final YWXListener stampListener = null == listener ? new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    ToastUtils.showShort(R.string.gxy_jzgx_modify_personal_sign_success);
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        } : listener;
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    // Unlike the other download listeners, no isHasStamp check happens here,
                    // because this flow always draws.
                    drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, context)) {
            caSDK.getUserInfo(context, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Shows the stored stamp picture; when none exists the user draws one first, and stampListener
     * displays it after a successful drawing.
     */
    public static void goLookCertSignature(final FragmentActivity activity) {
        final Application context = Utils.getApp();
        final YWXListener stampListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    // Reached after drawing succeeds; showPic reads the picture back from the SDK
                    // instead of using the callback message.
                    showPic(activity);
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    if (!isHasStamp(activity)) {
                        drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                    } else {
                        showPic(activity);
                    }
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, context)) {
            caSDK.getUserInfo(context, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean existsStamp = caMsgBean.isExistsStamp();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        tryStamp(existsStamp, activity, caSDK, stampListener);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            tryStamp(existsStamp, activity, caSDK, stampListener);
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }

                // Displays the existing stamp directly, or draws one first, in which case
                // stampListener shows it on success.
                void tryStamp(boolean hasStamp, FragmentActivity activity, SdkInterface caSDK, YWXListener stampListener) {
                    if (!hasStamp) {
                        drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                    } else {
                        showPic(activity);
                    }
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Opens the SDK's certificate screen, but only once a stamp exists: without one the user draws
     * it first and stampListener opens the screen after a successful drawing.
     */
    public static void goLookCert(final FragmentActivity activity) {
        final Application context = Utils.getApp();
        final YWXListener stampListener = new YWXListener() {
            @Override
            public void callback(final String msg) {
                final CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    // Only a failure of the certificate screen produces a toast; a successful
                    // result is ignored.
                    BJCASDK.getInstance().showCertActivity(activity, CA_CLIENT_ID, new YWXListener() {
                        @Override
                        public void callback(String msgs) {
                            CaMsgBean caMsgBean = CaMsgBean.from(msgs);
                            if (!caMsgBean.isSucceed()) {
                                ToastUtils.showShort(caMsgBean.getMessage());
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    if (!isHasStamp(activity)) {
                        drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                    } else {
                        // The same certificate-screen call appears in three places in this method,
                        // each showing a toast only on failure.
                        BJCASDK.getInstance().showCertActivity(activity, CA_CLIENT_ID, new YWXListener() {
                            @Override
                            public void callback(String msgs) {
                                CaMsgBean caMsgBean = CaMsgBean.from(msgs);
                                if (!caMsgBean.isSucceed()) {
                                    ToastUtils.showShort(caMsgBean.getMessage());
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, context)) {
            caSDK.getUserInfo(context, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean existsStamp = caMsgBean.isExistsStamp();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        tryStamp(caMsgBean, existsStamp, activity, caSDK, stampListener);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            tryStamp(caMsgBean, existsStamp, activity, caSDK, stampListener);
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }

                // The caMsgBean parameter is shadowed inside the nested listener, so the toast
                // there shows the certificate screen's own result.
                void tryStamp(CaMsgBean caMsgBean, boolean hasStamp, FragmentActivity activity, SdkInterface caSDK, YWXListener stampListener) {
                    if (!hasStamp) {
                        drawStamp(activity, caSDK, stampListener, CA_CLIENT_ID);
                    } else {
                        BJCASDK.getInstance().showCertActivity(activity, CA_CLIENT_ID, new YWXListener() {
                            @Override
                            public void callback(String msg) {
                                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                if (!caMsgBean.isSucceed()) {
                                    ToastUtils.showShort(caMsgBean.getMessage());
                                }
                            }
                        });
                    }
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Turns the SDK's base64 stamp into a PNG with a white background in the image cache and opens
     * it in the photo viewer; with no stamp, a toast is shown and nothing is written.
     */
    private static void showPic(Activity activity) {
        String stampBean64 = BJCASDK.getInstance().getStampPic(activity);
        if (TextUtils.isEmpty(stampBean64)) {
            ToastUtils.showShort(R.string.gxy_jzgx_no_set_sign);
            return;
        }
        // The name is stampPic_ followed by 14 digits in yyyyMMddHHmmss format, so two calls
        // within the same second write to the same file and the second overwrites the first.
        String path = FileUtil.ImageCachePath + "/stampPic" + "_" + FormatUtils.formatDate(new Date(), "yyyyMMddHHmmss") + ".png";
        Bitmap stampBmp = Base64Util.base64ToBitmap(stampBean64);
        // Drawn onto a solid white background before saving, presumably so transparent parts of
        // the stamp do not show up dark in the viewer.
        Bitmap bitmaps = Base64Util.drawBg4Bitmap(Color.parseColor("#FFFFFF"), stampBmp);
        saveBitmap(bitmaps, path);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        // The viewer receives a one-element list and starts at index 0; it opens even if
        // saveBitmap failed, since saveBitmap reports errors only through printStackTrace.
        PhotoUtils.showBigPicture(activity, list, 0, false);
    }

    /**
     * Same decoding and saving steps as showPic but returns the file path; returns null, after a
     * toast, when the SDK holds no stamp picture.
     */
    public static String getStamp(Activity activity) {
        String stampBean64 = BJCASDK.getInstance().getStampPic(activity);
        if (TextUtils.isEmpty(stampBean64)) {
            ToastUtils.showShort(R.string.gxy_jzgx_no_set_sign);
            return null;
        }
        String path = FileUtil.ImageCachePath + "/stampPic" + "_" + FormatUtils.formatDate(new Date(), "yyyyMMddHHmmss") + ".png";
        Bitmap stampBmp = Base64Util.base64ToBitmap(stampBean64);
        Bitmap bitmaps = Base64Util.drawBg4Bitmap(Color.parseColor("#FFFFFF"), stampBmp);
        // The path is returned whether or not saveBitmap wrote the file, because saveBitmap
        // swallows its exceptions.
        saveBitmap(bitmaps, path);
        return path;
    }

    /**
     * Ensures the certificate is usable: an active certificate only shows the no-update-needed
     * toast, an inactive one goes through certUpdate, and a missing or unfitting one is downloaded
     * again.
     */
    public static void goCertUpdate(final FragmentActivity activity) {
        final Application context = Utils.getApp();
        final SdkInterface caSDK = BJCASDK.getInstance();
        final YWXListener certDownListener = new YWXListener() {
            @Override
            public void callback(String msg) {
                CaMsgBean caMsgBean = CaMsgBean.from(msg);
                if (caMsgBean.isSucceed()) {
                    saveCaAccout();
                    ToastUtils.showShort(R.string.gxy_jzgx_update_cert_success);
                } else {
                    ToastUtils.showShort(caMsgBean.getMessage());
                }
            }
        };
        if (isHasCert(caSDK, context)) {
            caSDK.getUserInfo(context, CA_CLIENT_ID, new YWXListener() {
                @Override
                public void callback(String msg) {
                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                    boolean active = caMsgBean.isActive();
                    boolean isDeviceFit = caMsgBean.isDeviceFit();
                    if (activity != null && caMsgBean.isSucceed()) {
                        if (!isDeviceFit) {
                            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
                        } else if (!active) {
                            caSDK.certUpdate(activity, CA_CLIENT_ID, new YWXListener() {
                                @Override
                                public void callback(String msg) {
                                    CaMsgBean caMsgBean = CaMsgBean.from(msg);
                                    if (caMsgBean.isSucceed()) {
                                        ToastUtils.showShort(R.string.gxy_jzgx_update_cert_success);
                                    } else {
                                        ToastUtils.showShort(caMsgBean.getMessage());
                                    }
                                }
                            });
                        } else {
                            // Reached only when the certificate fits the device and is active, so
                            // no SDK call is made.
                            ToastUtils.showShort(R.string.gxy_jzgx_no_need_update);
                        }
                    } else {
                        ToastUtils.showShort(R.string.gxy_jzgx_net_error_waiting);
                    }
                }
            });
        } else {
            tryCertDown(activity, caSDK, certDownListener, CA_CLIENT_ID);
        }
    }

    /**
     * Missing parent directories are created first; exceptions are printed and swallowed, so the
     * caller gets no signal when the write fails.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // For PNG, Android ignores the quality argument because the format is lossless; the
            // stream is flushed only when compression reports success.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                fOut.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when compression or flushing threw; a
            // failure while closing is printed and also swallowed.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
