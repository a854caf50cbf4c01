/*
 * Holds mutable static settings for environment and tenant, and derives every environment- or
 * tenant-specific value from them: names, agreement text, resource ids, channel codes and crypto
 * keys. ENV_RUNTIME picks the environment and VER_CHANNEL picks the branding, while the key
 * getters branch on APP_LESSEE_USER instead. Each getter recomputes from the current fields, so
 * ENV_RUNTIME and APP_LESSEE_USER must be set (as SDKInitContentProvider.initSDK does) before keys
 * are read. A key saved in SharedPreferences overrides its built-in default, and the setters also
 * push new values into LifeHttp.
 */
package com.fentedex.common;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.jzgx.http.LifeHttp;

/**
 * @describe 根据项目定义的 差异化配置项
 */

public class ProjectConfig {
    public static String DEV = "DEV";
    public static String TEST = "TEST";
    public static String PRE = "PRE";
    public static String RELEASE = "RELEASE";

    /**
     * Defaults to release; initSDK and initDefaultSDK overwrite it at startup.
     */
    public static String ENV_RUNTIME = RELEASE;

    public static boolean isCanCa = true;      // 默认可以 电子签名
    public static boolean isCanUM = true;
    public static boolean isCanUpdate = true;
    public static String VER_CHANNEL = BuildConfig.VER_CHANNEL;
    /**
     * Evaluated once when the class loads, after VER_CHANNEL above is set; assigning VER_CHANNEL
     * later does not update it. With the build channel "DOCTOR" it starts as false.
     */
    public static boolean isCompliance = isNetLessee();  //合规限制

    public static String APP_LESSEE_USER = "gxy";
    public static String WE_CHAT_APP_ID = BuildConfig.wechatAppId;// 微信AppId

    public static final String DOCTOR = "DOCTOR";
    public static final String NETHIS = "NETHIS";

    // ==========用户 类型
    public static int PORTAL_TP = 10;
    public static int SD_USR_TP = 11;

    public static boolean isDev() { return DEV.equals(ENV_RUNTIME); }

    public static boolean isTest() { return TEST.equals(ENV_RUNTIME); }

    public static boolean isPre() { return PRE.equals(ENV_RUNTIME); }

    public static boolean isRelease() { return RELEASE.equals(ENV_RUNTIME); }

    /**
     * Every environment other than RELEASE counts as debug, PRE included.
     */
    public static boolean isDebug() { return !isRelease(); }   // 调试模式 默认方法

    public static boolean isGxLessee() { return DOCTOR.equals(VER_CHANNEL); }   // 高血压大夫

    public static boolean isNetLessee() { return NETHIS.equals(VER_CHANNEL); }  // 亿家诊室

    /**
     * Maps the runtime environment to a server label, e.g. ENV_RUNTIME "TEST" gives "UAT". A value
     * matching none of the four constants returns "".
     */
    public static String getEnvironment() {
        String str = "";
        if (isDev()) {
            str = "FAT";
        } else if (isTest()) {
            str = "UAT";
        } else if (isPre()) {
            str = "PRE";
        } else if (isRelease()) {
            str = "PRO";
        }
        return str;
    }

    /**
     * @describe 获取 租户名称
     */
    public static String getLesseeName() {
        String name = "没得这租户";
        if (isGxLessee()) {
            name= "高血压大夫";
        } else if (isNetLessee()) {
            name = "亿家诊室";
        }
        return name;
    }

    /**
     * @describe 获取 用户协议 名称
     */
    public static String getAgreement() {
        String agreement = "《高血压大夫用户协议》";
        // The default text covers the DOCTOR channel and any unknown channel; only NETHIS switches
        // it.
        if (!isGxLessee() && isNetLessee()) {
            agreement = "《亿家诊室用户协议》";
        }
        return agreement;
    }

    public static String getLesseePatName() {
        String name = "没得这租户";
        if (isGxLessee()) {
            name = "高心健康";
        } else if (isNetLessee()) {
            name = "乐百岁";
        }
        return name;
    }

    public static Spanned getLesseeAgreement() {
        return getLesseeAgreement(true);
    }

    public static Spanned getLesseeAgreement(boolean isShowLine) {
        StringBuffer buffer = new StringBuffer();
        // With isShowLine true, the tenant name plus the agreement suffix is wrapped in <u> tags
        // inside the title marks, and Html.fromHtml turns that into an underlined span; false
        // gives plain text.
        buffer.append("《").append((isShowLine ? "<u>" : "")).append(getLesseeName()).append("用户协议").append((isShowLine ? "</u>" : "")).append("》");
        return Html.fromHtml(buffer.toString());
    }

    public static String getLesseeSplashNotice() {
        return String.format("感谢您信任并使用%1$s！\n" +
                "我们极为重视并保护您的个人隐私，当您开始使用本软件时，" +
                "我们将严格在国家法律法规的允许范围内对您的部分个人信息进行收集、使用和共享。" +
                "请您仔细阅读并充分理解协议中的条款内容后再点击同意，以便您能够更好地行使" +
                "个人权利及保护个人信息。", getLesseeName());
    }

    public static Integer getLesseeLogo() {
        // -1 means no channel matched; the splash and guide icon getters below return the same
        // value in that case.
        int icon = -1;
        if (isGxLessee()) {
            icon = R.mipmap.gxy_jzgx_ic_logo;
        } else if (isNetLessee()) {
            icon = R.mipmap.gxy_jzgx_ic_logo1;
        }
        return icon;
    }

    public static Integer getLesseeSplashIcon() {
        int icon = -1;
        if (isGxLessee()) {
            icon = R.drawable.gxy_jzgx_ic_splash0;
        } else if (isNetLessee()) {
            icon = R.drawable.gxy_jzgx_ic_splash2;
        }
        return icon;
    }

    public static Integer getLesseeGuideIcon() {
        int icon = -1;
        if (isGxLessee()) {
            icon = R.drawable.gxy_jzgx_bg_guide_0;
        } else if (isNetLessee()) {
            icon = R.drawable.gxy_jzgx_bg_guide_1;
        }
        return icon;
    }

    public static String getCopyRight(String year) {
        String str = "";
        if (isGxLessee()) {
            str = String.format("版权所有©2016-%1$s 示例科技公司", year);
        }
        return str;
    }

    public static String getMiniProjectId() {
        // PRE is handled in neither branch, so PRE and any unknown channel return "".
        String str = "";
        if (isGxLessee()) {
            if (isDev()) {
                str = "YOUR_TEST_MINI_PROGRAM_ID";
            } else if (isTest()) {
                str = "YOUR_TEST_MINI_PROGRAM_ID";
            } else if (isRelease()) {
                str = "YOUR_GXY_MINI_PROGRAM_ID";
            }
        } else if (isNetLessee()) {
            if (isDev()) {
                str = "YOUR_TEST_MINI_PROGRAM_ID";
            } else if (isTest()) {
                str = "YOUR_TEST_MINI_PROGRAM_ID";
            } else if (isRelease()) {
                str = "YOUR_NET_MINI_PROGRAM_ID";
            }
        }
        return str;
    }

    public static String getProjectChannel() {
        String type = "";
        if (isGxLessee()) {
            type = "gxy_app_d_1";
        } else if (isNetLessee()) {
            type = "nethis_app_d_1";
        }
        return type;
    }

    public static int getDocQrCodeTopLogo() {
        return isGxLessee() ? R.drawable.gxy_jzgx_ic_home_qr_code_share_title : R.drawable.gxy_jzgx_ic_home_qr_code_share_title_net;
    }

    public static String getAppSign() {
        // Every channel except NETHIS, including unknown ones, gets the DOCTOR sign.
        return isGxLessee() ? "app.doctor.gxy" : isNetLessee() ? "app.doctor" : "app.doctor.gxy" ;
    }

    public static boolean canSharedWeChat() {
        return !TextUtils.isEmpty(WE_CHAT_APP_ID);
    }

    public static String getDefaultSecurityKey() {
        // DEV and TEST share one key whatever the tenant. PRE and RELEASE choose by
        // APP_LESSEE_USER, and a tenant other than "gxy" or "nethis" keeps the initial default.
        String str = "YOUR_DEFAULT_SECURITY_KEY";
        if (isDev() || isTest()) {
            str = "YOUR_TEST_SECURITY_KEY";
        } else {
            if (APP_LESSEE_USER.equals("gxy")) {
                str = "YOUR_GXY_SECURITY_KEY";
            } else if (APP_LESSEE_USER.equals("nethis")) {
                str = "YOUR_NETHIS_SECURITY_KEY";
            }
        }
        return str;
    }

    /**
     * 根据环境和租户获取，已保存的优先
     */

    public static String getSecurityKey() {
        // Starts from the default for the current environment and tenant, then reads the value
        // saved under Globe.SP_SECURITYKEY. Every branch makes the same read with that default as
        // the fallback.
        String key = getDefaultSecurityKey();
        if (isDev() || isTest()) {
            key = SharedPreferenceUtils.getString(Globe.SP_SECURITYKEY, key);
        } else {
            if (APP_LESSEE_USER.equals("gxy")) {
                key = SharedPreferenceUtils.getString(Globe.SP_SECURITYKEY, key);
            } else if (APP_LESSEE_USER.equals("nethis")) {
                key = SharedPreferenceUtils.getString(Globe.SP_SECURITYKEY, key);
            } else {
                key = SharedPreferenceUtils.getString(Globe.SP_SECURITYKEY, key);
            }
        }
        return key;
    }

    public static void setSecurityKey(String key) {
        // Persists first, then updates the live LifeHttp client, so both the next getSecurityKey
        // call and the running client use the new key.
        SharedPreferenceUtils.putString(Globe.SP_SECURITYKEY, key);
        LifeHttp.getInstance().setSecurityKey(key);
    }

    /** 默认的秘钥等 针对租户 */
    public static String getDefaultAesKey() {
        // Chosen by the same environment and tenant rules as getDefaultSecurityKey.
        String key = "YOUR_DEFAULT_AES_KEY";
        if (isDev() || isTest()) {
            key = "YOUR_TEST_AES_KEY";
        } else {
            if (APP_LESSEE_USER.equals("gxy")) {
                key = "YOUR_GXY_AES_KEY";
            } else if (APP_LESSEE_USER.equals("nethis")) {
                key = "YOUR_NETHIS_AES_KEY";
            }
        }
        return key;
    }

    public static String getAesKey() {
        // A value saved under Globe.SP_AESKEY takes precedence over the default, as with the
        // security key.
        String key = getDefaultAesKey();
        if (isDev() || isTest()) {
            key = SharedPreferenceUtils.getString(Globe.SP_AESKEY, key);
        } else {
            if (APP_LESSEE_USER.equals("gxy")) {
                key = SharedPreferenceUtils.getString(Globe.SP_AESKEY, key);
            } else if (APP_LESSEE_USER.equals("nethis")) {
                key = SharedPreferenceUtils.getString(Globe.SP_AESKEY, key);
            } else {
                key = SharedPreferenceUtils.getString(Globe.SP_AESKEY, key);
            }
        }
        return key;
    }

    public static void setAesKey(String key) {
        SharedPreferenceUtils.putString(Globe.SP_AESKEY, key);
        // Saved, then applied to LifeHttp as its crypt key, the same role initHttp gives to
        // getAesKey.
        LifeHttp.getInstance().setCryptKey(key);
    }

    public static String getDefaultIvKey() {
        // Chosen by the same rules as the other default keys; the result becomes LifeHttp's IV
        // string.
        String key = "YOUR_DEFAULT_IV_KEY";
        if (isDev() || isTest()) {
            key = "YOUR_TEST_IV_KEY";
        } else {
            if (APP_LESSEE_USER.equals("gxy")) {
                key = "YOUR_GXY_IV_KEY";
            } else if (APP_LESSEE_USER.equals("nethis")) {
                key = "YOUR_NETHIS_IV_KEY";
            }
        }
        return key;
    }

    public static String getIvKey() {
        String key = getDefaultIvKey();
        if (isDev() || isTest()) {
            key = SharedPreferenceUtils.getString(Globe.SP_IVKEY, key);
        } else {
            if (APP_LESSEE_USER.equals("gxy")) {
                key = SharedPreferenceUtils.getString(Globe.SP_IVKEY, key);
            } else if (APP_LESSEE_USER.equals("nethis")) {
                key = SharedPreferenceUtils.getString(Globe.SP_IVKEY, key);
            } else {
                key = SharedPreferenceUtils.getString(Globe.SP_IVKEY, key);
            }
        }
        return key;
    }

    public static void setIvKey(String key) {
        SharedPreferenceUtils.putString(Globe.SP_IVKEY, key);
        // Keeps the stored and live IV values in step, as setSecurityKey and setAesKey do for
        // their keys.
        LifeHttp.getInstance().setIvString(key);
    }

}
