/*
 * Wraps two preference stores behind static getters and setters. The default preferences, reached
 * through the lazily cached settings and editor, hold session data; writes there commit
 * synchronously and clear wipes them. A separate private file named by CACHE_LONG_TIME_FILE holds
 * values that outlast that wipe, such as phone number, first-launch and agreement flags, CA
 * account and device id; each write there takes a fresh editor and applies asynchronously. Every
 * access needs Utils.getApp to return the application.
 */
package com.fentedex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.fentedex.common.constant.Globe;

public class SharedPreferenceUtils {

    private static SharedPreferences settings;
    /**
     * One editor instance is reused for all default-store writes, so any change left pending on it
     * goes out with the next commit or apply.
     */
    private static SharedPreferences.Editor editor;

    public static SharedPreferences getSP() {
        if (settings == null) {
            settings = PreferenceManager.getDefaultSharedPreferences(Utils.getApp());
        }
        return settings;
    }

    public static SharedPreferences.Editor getEd() {
        if (editor == null) {
            editor = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit();
        }
        return editor;
    }

    public static void putBoolean(String key, boolean value) {
        getEd().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        getEd().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getEd().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return getSP().getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        getEd().putString(key, value).commit();
    }

    public static void clear() {
        // Wipes only the default store, asynchronously; the cache file keeps its values.
        getEd().clear().apply();
    }

    public static String getString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }


    /**
     * Names the store file for values that clear does not touch.
     */
    private static final String CACHE_LONG_TIME_FILE = "jzgx_cache_long_time_file";

    public static SharedPreferences getCacheSP() {
        return Utils.getApp().getSharedPreferences(CACHE_LONG_TIME_FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getCacheEditor() {
        // A new editor on each call, so separate puts here share no pending changes.
        return getCacheSP().edit();
    }

    public static void putPhoneNum(String phone) {
        getCacheEditor().putString("sp_telphone", phone).apply();
    }

    public static String getPhoneNum() {
        return getCacheSP().getString("sp_telphone", "");
    }

    /**
     * 是否第一次进入app
     */
    public static void putIsFist(boolean isFirst) {
        getCacheEditor().putBoolean("Guide2.4.8", isFirst).apply();
    }

    public static boolean getIsFist() {
        // Defaults to true, so a fresh install reads as a first launch until putIsFist(false) is
        // saved.
        return getCacheSP().getBoolean("Guide2.4.8", true);
    }

    /**
     * 授权协议
     */
    public static void putAgreementStatus(boolean isAgree) {
        getCacheEditor().putBoolean("sp_agreement", isAgree).apply();
    }

    public static boolean getAgreementStatus() {
        // The agreement, face agreement and swipe tip flags all default to false when nothing is
        // stored.
        return getCacheSP().getBoolean("sp_agreement", false);
    }

    /**
     * CA账户
     */
    public static void putCaAccount(String account) {
        getCacheEditor().putString(Globe.SP_CA, account).apply();
    }

    public static String getCaAccount() {
        return getCacheSP().getString(Globe.SP_CA, "");
    }

    public static void putShowWipGuide(boolean isShow) {
        getCacheEditor().putBoolean(Globe.SP_FOLLOW_SWIP_TIP, isShow).apply();
    }

    public static Boolean getShowWipGuide() {
        return getCacheSP().getBoolean(Globe.SP_FOLLOW_SWIP_TIP, false);
    }

    /**
     * face agreement
     */
    public static void putFaceState(boolean isAgree) {
        getCacheEditor().putBoolean(Globe.FACE_AGREEMENT, isAgree).apply();
    }

    public static boolean getFaceState() {
        return getCacheSP().getBoolean(Globe.FACE_AGREEMENT, false);
    }

    /**
     * IMEI
     */
    public static void putIMEI(String imei) {
        getCacheEditor().putString(Globe.SP_IMEI, imei).apply();
    }

    public static String getIMEI() {
        // An empty string means no id yet; AppUtils.getImei then creates and stores one.
        return getCacheSP().getString(Globe.SP_IMEI, "");
    }

}
