/*
 * Gathers static helpers for the app shell: input checks for passwords, phone numbers, ID cards
 * and numbers, masking of IDs and phones, EditText filters, device identity and the device JSON
 * built by getDevide, session teardown, token storage, analytics, update download and loading
 * dialogs. Device fields are computed once and cached in Globe, with the persisted id coming from
 * SharedPreferenceUtils. Token state flows from SharedPreferenceUtils into LifeHttp through
 * setToken and getToken. clearCacheApp tears a session down in a fixed order, and getLogoutDialog
 * runs it before showing the logout prompt.
 */
package com.fentedex.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.fentedex.common.BuildConfig;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.bean.Device;
import com.fentedex.common.bean.Token;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.widget.dialog.CustomProgressDialog;
import com.fentedex.common.widget.dialog.LogoutDialog;
import com.jzgx.http.LifeHttp;
import com.jzgx.http.Utils.NetWorkUtils;
import com.jzgx.push.JPushUtils;
import com.jzgx.update.interfaces.AppDownloadListener;
import com.jzgx.update.interfaces.AppUpdateInfoListener;
import com.jzgx.update.interfaces.MD5CheckListener;
import com.jzgx.update.model.DownloadInfo;
import com.jzgx.update.utils.AppUpdateUtils;
import com.jzgx.update.utils.Md5Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.manager.TimLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * 获取 JPush 标签
     *
     * @return 标签
     */
    public static Set<String> getJPushTags() {
        // A set, so if the environment name is also "D" the two collapse into one tag;
        // clearCacheApp passes this same set to JPush when deleting tags.
        HashSet<String> tags = new HashSet<>();
        tags.add(ProjectConfig.getEnvironment());
        tags.add("D");
        return tags;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * Requires length 8 to 20 and at least two of three kinds: digit, ASCII letter, listed special
     * character. "abcd1234" passes with letter and digit at length 8; "abcdefgh" fails with one
     * kind. Characters outside the list, such as a space or '-', count toward length but toward no
     * kind. A null password throws.
     */
    public static boolean matchPassWrod(String password) {
        int matchCount = 0;
        boolean isNum = password.matches(".*\\d+.*");
        boolean isLetter = password.matches(".*[a-zA-Z]+.*");
        boolean isSpecial = password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");
        int length = password.length();
        if (isNum)
            matchCount++;
        if (isLetter)
            matchCount++;
        if (isSpecial)
            matchCount++;
        return matchCount >= 2 && length >= 8 && length <= 20;
    }

    public static boolean matchPhone(String phone) {
        // The length test runs first, so null and wrong-length input return false without reaching
        // the regex.
        if (phone == null || phone.length() != 11) {
            return false;
        } else {
            // Requires a leading 1, a second digit from 3 to 9, then nine more digits;
            // "13812345678" matches, "12812345678" does not.
            return phone.matches("^1[3-9][0-9]\\d{8}$");
        }
    }

    /**
     * Unlike matchPassWrod, only letters and digits are allowed and no mix is required, so
     * "abcdefgh" passes here while "abcd123!" fails.
     */
    public static boolean isValidPassword(String pwd) {
        if (pwd == null) {
            return false;
        }
        return pwd.matches("^[a-zA-Z0-9]{8,20}$");
    }

    public static boolean matchCard(String card) {
        // Checks the 18-character ID layout by shape only: six digits not starting with 0, a year
        // starting 18, 19, 2x or 3x, month 01 to 12, day 01 to 31, three digits, then a digit or
        // X/x. The final character is not computed from the others. card must be non-null.
        Pattern ID_CARD_PATTERN =
                Pattern.compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11"
                        + "|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");

        if (ID_CARD_PATTERN.matcher(card).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static String hideId(String id) {
        if (TextUtils.isEmpty(id))
            return "";
        // Only strings longer than 14 characters are masked: indices 3 to 13 become "****", so
        // "123456789012345678" yields "123****5678". Shorter input, like empty input, returns an
        // empty string rather than the original.
        if (id.length() > 14) {
            StringBuilder builder = new StringBuilder(id);
            builder.replace(3, 14, "****");
            return builder.toString();
        }
        return "";
    }

    public static String parsePhone(String phone) {
        // Masks the middle four of each 11-digit stretch, so "13812345678" becomes "138****5678";
        // text without such a stretch comes back unchanged, and null throws.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static void setEditTextInputSpace(EditText editText) {
        // Covers surrogate-pair emoji ranges plus the U+2600 to U+27FF symbols; it is compiled
        // once per call and shared by the filter below.
        String regex = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        final Pattern emoji = Pattern.compile(regex,
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                        int dend) {
                // The filter sees each inserted chunk as source; returning "" drops the whole
                // chunk, returning null keeps it. A pasted chunk holding one emoji or listed
                // punctuation mark is therefore dropped entirely, while a space inside a longer
                // chunk passes, because only a chunk equal to a single space or newline is
                // rejected.
                Matcher emojiMatcher = emoji.matcher(source);
                String zhAndENstrs = "[" + "`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern strRegex = Pattern.compile(zhAndENstrs);
                Matcher strRegexMatcher = strRegex.matcher(source.toString());

                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else if (emojiMatcher.find()) {
                    return "";
                } else if (strRegexMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the EditText, such as a length limit, with
        // this single one.
        editText.setFilters(new InputFilter[]{filter});
    }
    public static void setEditTextInputSpaces(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                        int dend) {
                // Same single space or newline rule as above, without the emoji and punctuation
                // checks.
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Tries the ANDROID_ID setting first, then the persisted id from getImei, then a fresh random
     * value; each step is used only when the previous one returned null or empty.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getAndroId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            deviceId = getImei(context);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                deviceId = getUUID();
                return deviceId;
            }
        }
    }

    private static String getImei(Context context) {
        String imei = "";
        // The id lives in the long-lived cache file, so SharedPreferenceUtils.clear at logout
        // leaves it intact and the same value returns across sessions; a random UUID is created
        // and saved only on first use.
        imei = SharedPreferenceUtils.getIMEI();
        if (TextUtils.isEmpty(imei)) {
            UUID uuid = UUID.randomUUID();
            imei = uuid.toString();
            SharedPreferenceUtils.putIMEI(imei);
        }
        return imei;
    }

    private static String getAndroId(Context context) {
        String androId = "";
        // Any exception is swallowed and the empty string returned, which makes getDeviceId move
        // on to the next source.
        try {
            androId = Settings.System.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return androId;
    }


    private static String getUUID() {
        UUID uuid = UUID.randomUUID();
        // Appends epoch milliseconds to the UUID text, giving a longer string than getImei's plain
        // UUID.
        return uuid.toString() + System.currentTimeMillis();
    }

    /**
     * 获得该软件的名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pkm = context.getPackageManager();
            PackageInfo packageInfo = pkm.getPackageInfo(
                    context.getPackageName(), 0);
            // labelRes is 0 when the label is not a string resource; getString then throws and the
            // catch returns an empty string.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断应用是否处在前台
     */
    public static boolean isAppForeground(Context context) {
        // 获取Activity管理者
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // 通过Activity管理者获取一个正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        // Only a process whose name equals the package name counts, so other foreground processes
        // of the app do not make this true.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 遍历所有的进程，找到我的进程
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对URL的参数值进行编码
     *
     * @param value
     * @return
     */
    public static String encodeURL(String value) {
        // 将字符串编码成 x-www-form-urlencoded 格式
        String encode = "";
        // Null input and encoding failures both yield an empty string; spaces encode as '+', as
        // the form format requires.
        if (value != null) {
            try {
                encode = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                encode = "";
                e.printStackTrace();
            }
        }
        return encode;
    }

    public static String getDevide(Context context) {

        // imei, model, sysVer and appVer come from Globe fields URL-encoded once; network is
        // looked up and encoded on every call. cdTet and cdBdmd both take APP_LESSEE_USER, and
        // location is always empty.
        Device device = new Device();
        // Uses the persisted id from getImei, not getDeviceId, so this field is never the
        // ANDROID_ID.
        device.imei = getImeis(context);
        device.model = getModel();
        device.sysVer = getSysVer();
        device.appVer = getAppVer();
        device.network = AppUtils.encodeURL(NetWorkUtils.getNetworkTypeName(context));
        device.location = "";
        device.os = "android";
        device.portaltp = ProjectConfig.PORTAL_TP;
        device.sdUsrTp = ProjectConfig.SD_USR_TP;
        device.cdTet = ProjectConfig.APP_LESSEE_USER;
        device.cdBdmd = ProjectConfig.APP_LESSEE_USER;
        device.project = ProjectConfig.getProjectChannel();
        return GsonUtils.getInstance().toJson(device);
    }

    /**
     * 获取imei
     *
     * @param context
     * @return
     */
    public static String getImeis(Context context) {
        // Globe.IMEI holds the encoded value for the life of the process; an empty value triggers
        // a reload from the persisted id.
        if (TextUtils.isEmpty(Globe.IMEI)) {
            Globe.IMEI = encodeURL(getImei(context));
            return Globe.IMEI;
        }
        return Globe.IMEI;
    }

    /**
     * 获取Model MODEL
     *
     * @return
     */
    public static String getModel() {
        // Because emptiness triggers recomputation, a model that encodes to empty is looked up
        // again on each call; getSysVer and getAppVer behave the same way.
        if (TextUtils.isEmpty(Globe.MODEL)) Globe.MODEL = encodeURL(android.os.Build.MODEL);
        return Globe.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSysVer() {
        if (TextUtils.isEmpty(Globe.SYSVER))
            Globe.SYSVER = encodeURL(android.os.Build.VERSION.RELEASE);
        return Globe.SYSVER;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getAppVer() {
        if (TextUtils.isEmpty(Globe.APPVER)) Globe.APPVER = encodeURL(getVersionName());
        return Globe.APPVER;
    }

    public static int getSequence() {
        // A fixed sequence number; clearCacheApp passes it to JPush along with the tag deletion.
        return 100001;
    }

    /**
     * The build's version name. It feeds appVer in the device JSON.
     */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 退出应用
     *
     * @param flag true:关闭，false:不关闭
     */
    public static void logoutApp(boolean flag) {
        // With false nothing happens; with true every activity is finished before the process
        // exits.
        if (flag) {
            ActivityUtils.finishAllActivity();
            System.exit(0);
        }
    }

    public static void clearCacheApp(Context context) {
        // Order matters: push alias and tags are reset, the IM session is logged out, the default
        // preferences are wiped, and only then is an empty token written, so the HTTP client ends
        // with the wrapper of an empty token. Values in the long-lived cache file, such as the
        // device id and phone number, survive.
        JPushUtils.setAlias(context, "null_alias");
        try {
            // Tags are deleted only when push is enabled; any exception here is swallowed so the
            // rest of the teardown still runs.
            if (JPushUtils.isCanJPush) {
                JPushInterface.deleteTags(context, getSequence(), AppUtils.getJPushTags());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logout runs with empty callbacks, so the teardown neither waits for nor reacts to
        // its result.
        TimLoginUtils.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        SharedPreferenceUtils.clear();
        // Runs after clear, so the empty token is what remains in storage and what LifeHttp
        // receives.
        AppUtils.setToken("");

        //恢复初始的aes等配置信息
        ProjectConfig.setSecurityKey(ProjectConfig.getSecurityKey());
        ProjectConfig.setAesKey(ProjectConfig.getAesKey());
        ProjectConfig.setIvKey(ProjectConfig.getIvKey());
    }

    public static CustomProgressDialog getLoadingDialog(Activity activity) {
        CustomProgressDialog mDialog = new CustomProgressDialog(activity);
        // Not cancelable, so default back handling does nothing; the key listener below restores
        // back-to-close on key down, and returning true consumes that event.
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    closeDialog(activity, mDialog);
                    return true;
                } else {
                    return false;
                }
            }
        });
        return mDialog;
    }

    /**
     * 关闭Dialog
     *
     * @param activity Activity
     * @param dialog   Dialog
     */
    public static void closeDialog(Activity activity, CustomProgressDialog dialog) {
        // Dismisses only when the activity is present and not finishing and the dialog is showing;
        // otherwise the call does nothing.
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * 判断一个字符串是不是数字（double和int）
     *
     * @param value
     * @return
     */
    public static boolean isNum(String value) {
        // Examples: "12" and "0.5" are numbers; "007", ".5" and "1e5" are not.
        if (value != null && (isDouble(value) || isInt(value))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是不是int
     *
     * @param value
     * @return
     */
    public static boolean isInt(String value) {
        if (null != value) {
            // Optional minus, then a nonzero digit and more digits, so "0" and "-0" fail here;
            // isDouble accepts both.
            Pattern pattern = Pattern.compile("^-?[1-9]\\d*$");
            return pattern.matcher(value).matches();
        } else {
            return false;
        }
    }

    /**
     * 判断是不是double
     *
     * @param value
     * @return
     */
    public static boolean isDouble(String value) {
        if (null != value) {
            // Accepts forms like "12.", "12.5", "0.5", "0.0", ".00" and "0"; a bare "." fails, and
            // so does ".5", since a leading dot may be followed only by zeros.
            Pattern pattern = Pattern.compile("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$");
            return pattern.matcher(value).matches();
        } else {
            return false;
        }
    }

    public static void setToken(String token) {
        // Stores the raw token, then gives LifeHttp the JSON wrapper read back through getToken,
        // so the HTTP layer gets the wrapped form rather than the raw string.
        SharedPreferenceUtils.putString(Globe.SP_TOKEN, token);
        LifeHttp.getInstance().setToken(getToken());
    }

    public static String getToken() {
        // A missing token reads as "", which is still wrapped and serialized, so the result is
        // never the raw stored string.
        String source = SharedPreferenceUtils.getString(Globe.SP_TOKEN, "");
        Token token = new Token(source);
        return GsonUtils.getInstance().toJson(token);
    }

    public static void mobclickAgent(String eventId) {
        // Events are sent only while ProjectConfig.isCanUM is true, always against the application
        // context.
        if (ProjectConfig.isCanUM) {
            MobclickAgent.onEvent(Utils.getApp(), eventId);
        }
    }

    public static void mobclickAgent(String eventId, Map<String, String> map) {
        if (ProjectConfig.isCanUM) {
            MobclickAgent.onEvent(Utils.getApp(), eventId, map);
        }
    }


    public static void versinUpdate(String url, long fileSize, int versionCode, String versionName, String md5, int foreFlag, String updateLog) {
        // Earlier update data is cleared before the new DownloadInfo is built; of the listeners
        // below, only the MD5 ones act, and they only log.
        AppUpdateUtils.getInstance().clearAllData();
        DownloadInfo downloadInfo = new DownloadInfo().setApkUrl(url)
                .setFileSize(fileSize)//设置文件大小
                .setProdVersionCode(versionCode)//设置版本号
                .setProdVersionName(versionName)//设置版本名
                .setMd5Check(md5)//设置文件md5值
                .setForceUpdateFlag(foreFlag)//设置强制更新标志
                .setUpdateLog(updateLog)//设置更新日志
                ;

        AppUpdateUtils.getInstance()
                .addAppUpdateInfoListener(new AppUpdateInfoListener() {
                    @Override
                    public void isLatestVersion(boolean latest) {
                    }
                })
                .addAppDownloadListener(new AppDownloadListener() {
                    @Override
                    public void downloading(int progress) {
                    }

                    @Override
                    public void downloadFail(String msg) {
                    }

                    @Override
                    public void downloadComplete(String path) {
                    }

                    @Override
                    public void downloadStart() {
                    }


                    @Override
                    public void pause() {

                    }

                    @Override
                    public void reDownload() {

                    }
                })
                .addMd5CheckListener(new MD5CheckListener() {
                    @Override
                    public void fileMd5CheckFail(String originMD5, String localMD5) {
                        Loger.i("检验失败 ---> originMD5：" + originMD5 + "  localMD5：" + localMD5);
                    }

                    @Override
                    public void fileMd5CheckSuccess() {
                        Loger.i("文件MD5校验成功");
                    }
                })
                .checkUpdate(downloadInfo);
    }

    public static String getFileMd5(String fileName) {
        File file;
        try {
            // Resolves the name against a fixed external storage root; any exception yields an
            // empty string.
            file = new File("/storage/emulated/0/" + fileName);
            return Md5Utils.getFileMD5(file);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getFileSize(String fileName) {
        File file;
        try {
            file = new File("/storage/emulated/0/" + fileName);
            // File.length returns 0 for a missing file, so a missing file and a failure both give
            // 0.
            return file.length();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }

    }
    /**
     * 解析图片路径多个图片，用‘,’表示
     *
     * @param urlPath 图片路径
     * @return 图片集合
     */
    public static List<String> parsePath(String urlPath) {
        // split drops trailing empty parts: "a,b," gives [a, b], "," gives an empty array and so a
        // new empty list, and "" gives one empty string. The Arrays.asList result is fixed-size,
        // so callers cannot add to it; null input throws.
        String[] urlPathStr = urlPath.split(",");
        if (urlPathStr.length > 0) {
            return Arrays.asList(urlPathStr);
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * 提示退出的弹窗
     */
    public static void getLogoutDialog(Activity activity, String msg) {
        // The session data is wiped before the dialog is shown, so the prompt appears with local
        // state already cleared; a null activity does nothing.
        if (activity != null) {
            AppUtils.clearCacheApp(activity);
            LogoutDialog.showLogoutDialog(activity, msg);
        }
    }
}
