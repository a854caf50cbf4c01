package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.values.EnvType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the BJCA signing SDK (not served): one certificate per device, kept in the app's own
 * SharedPreferences file "bjca_sdk_standin" so it survives a restart. The SDK's screens (SMS check,
 * PIN pad, stamp pad) can't be had, so each call succeeds when its input is valid for the stored
 * state. Every call answers synchronously through YWXListener.callback(json), where json has
 * "status" ("0" = success) and "message", plus the fields of that call.
 */
public class BJCASDK implements SdkInterface {

    static final String PREFS = "bjca_sdk_standin";
    static final long DAY = 24L * 60 * 60 * 1000;
    /** A downloaded or updated certificate is valid this long. */
    static final long VALIDITY = 365 * DAY;
    /** Within this time before its end a certificate counts as not active and may be updated. */
    static final long RENEW_WINDOW = 30 * DAY;

    static final String OK = "0";
    static final String NO_CERT = "1001";
    static final String BAD_PARAM = "1002";
    static final String NO_NEED_UPDATE = "1003";
    static final String EXPIRED = "1004";
    static final String NO_DATA = "1005";
    static final String DEVICE_NOT_FIT = "1007";

    private static final BJCASDK INSTANCE = new BJCASDK();

    private EnvType envType = EnvType.PUBLIC;

    public static SdkInterface getInstance() {
        return INSTANCE;
    }

    @Override
    public void setServerUrl(EnvType envType) {
        // Only the name is kept here: certDown writes it into cert.env and certInfo returns it as
        // env, and no service is called. In the real SDK this chooses the signing service that
        // calls go to.
        this.envType = envType;
    }

    /** The SDK's own screens can't be had, so there is no action bar to colour. */
    @Override
    public void changeActionBar(ActionbarBean actionbarBean) {
    }

    @Override
    public boolean existsCert(Context context) {
        return prefs(context).contains("cert.sn");
    }

    @Override
    public void clearCert(Context context) {
        // Stamps stay, keyed by account, like a record on the signing service.
        prefs(context).edit()
                .remove("cert.sn").remove("cert.clientId").remove("cert.account").remove("cert.start")
                .remove("cert.end").remove("cert.device").remove("cert.env").remove("cert.key")
                .commit();
    }

    @Override
    public void certDown(Activity activity, String clientId, String userAccount, YWXListener listener) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(userAccount)) {
            answer(listener, json(BAD_PARAM, "参数错误：clientId 或用户账号为空"));
            return;
        }
        SharedPreferences p = prefs(activity);
        p.edit().putString("cert.clientId", clientId)
                .putString("cert.account", userAccount)
                .putString("cert.device", deviceId(activity))
                .putString("cert.env", envType.name())
                .commit();
        issue(p);
        answer(listener, certInfo(p, "证书下载成功"));
    }

    @Override
    public void getUserInfo(Context context, String clientId, YWXListener listener) {
        SharedPreferences p = certFor(context, clientId, listener);
        if (p == null) return;
        JSONObject o = certInfo(p, "获取用户信息成功");
        put(o, "active", p.getLong("cert.end", 0) - System.currentTimeMillis() > RENEW_WINDOW);
        put(o, "existsStamp", !TextUtils.isEmpty(stampOf(p)));
        put(o, "deviceFit", deviceFits(context, p));
        answer(listener, o);
    }

    @Override
    public void certUpdate(Activity activity, String clientId, YWXListener listener) {
        SharedPreferences p = certFor(activity, clientId, listener);
        if (p == null) return;
        long end = p.getLong("cert.end", 0);
        if (end - System.currentTimeMillis() > RENEW_WINDOW) {
            answer(listener, json(NO_NEED_UPDATE, "证书有效期至 " + date(end) + "，无需更新"));
            return;
        }
        issue(p);
        answer(listener, certInfo(p, "证书更新成功"));
    }

    @Override
    public void certResetPin(Activity activity, String clientId, YWXListener listener) {
        SharedPreferences p = certFor(activity, clientId, listener);
        if (p == null) return;
        answer(listener, json(OK, "证书密码重置成功"));
    }

    @Override
    public void drawStamp(Activity activity, String clientId, YWXListener listener) {
        SharedPreferences p = certFor(activity, clientId, listener);
        if (p == null) return;
        String account = p.getString("cert.account", "");
        String stamp = Base64.encodeToString(StampPicture.png(account), Base64.NO_WRAP);
        p.edit().putString("stamp." + account, stamp).commit();
        JSONObject o = json(OK, "签章设置成功");
        put(o, "stampPic", stamp);
        answer(listener, o);
    }

    @Override
    public String getStampPic(Context context) {
        SharedPreferences p = prefs(context);
        return p.contains("cert.sn") ? stampOf(p) : null;
    }

    @Override
    public void sign(Activity activity, String clientId, List<String> data, YWXListener listener) {
        SharedPreferences p = certFor(activity, clientId, listener);
        if (p == null) return;
        if (System.currentTimeMillis() > p.getLong("cert.end", 0)) {
            answer(listener, json(EXPIRED, "证书已过期，请更新证书"));
            return;
        }
        if (!deviceFits(activity, p)) {
            answer(listener, json(DEVICE_NOT_FIT, "证书与本设备不符，请重新下载证书"));
            return;
        }
        if (data == null || data.isEmpty()) {
            answer(listener, json(NO_DATA, "签名数据为空"));
            return;
        }
        JSONArray signed = new JSONArray();
        try {
            byte[] der = Base64.decode(p.getString("cert.key", ""), Base64.NO_WRAP);
            PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
            for (String item : data) {
                Signature s = Signature.getInstance("SHA256withECDSA");
                s.initSign(key);
                s.update((item == null ? "" : item).getBytes("UTF-8"));
                JSONObject one = new JSONObject();
                one.put("data", item);
                one.put("signature", Base64.encodeToString(s.sign(), Base64.NO_WRAP));
                signed.put(one);
            }
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
        JSONObject o = json(OK, "签名成功");
        put(o, "certSn", p.getString("cert.sn", ""));
        put(o, "signAlg", "SHA256withECDSA");
        put(o, "signedList", signed);
        answer(listener, o);
    }

    @Override
    public void showCertActivity(Activity activity, String clientId, YWXListener listener) {
        SharedPreferences p = certFor(activity, clientId, listener);
        if (p == null) return;
        JSONObject o = certInfo(p, "证书信息");
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("证书信息")
                    .setMessage("用户：" + p.getString("cert.account", "")
                            + "\n证书序列号：" + p.getString("cert.sn", "")
                            + "\n有效期：" + date(p.getLong("cert.start", 0)) + " 至 " + date(p.getLong("cert.end", 0)))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        answer(listener, o);
    }

    // ---- state ----

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored certificate when it exists and belongs to clientId; else answers the error and returns null. */
    private static SharedPreferences certFor(Context context, String clientId, YWXListener listener) {
        SharedPreferences p = prefs(context);
        if (!p.contains("cert.sn")) {
            answer(listener, json(NO_CERT, "证书不存在，请先下载证书"));
            return null;
        }
        if (!TextUtils.equals(clientId, p.getString("cert.clientId", null))) {
            answer(listener, json(BAD_PARAM, "clientId 与本机证书不符"));
            return null;
        }
        return p;
    }

    /** New serial number, validity from now and a new key pair for the stored account. */
    private static void issue(SharedPreferences p) {
        KeyPair keyPair;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(256);
            keyPair = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException("key generation failed", e);
        }
        byte[] sn = new byte[8];
        new SecureRandom().nextBytes(sn);
        StringBuilder hex = new StringBuilder();
        for (byte b : sn) hex.append(String.format(Locale.US, "%02X", b));
        long now = System.currentTimeMillis();
        p.edit().putString("cert.sn", hex.toString())
                .putLong("cert.start", now)
                .putLong("cert.end", now + VALIDITY)
                .putString("cert.key", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .commit();
    }

    private static String stampOf(SharedPreferences p) {
        return p.getString("stamp." + p.getString("cert.account", ""), null);
    }

    private static boolean deviceFits(Context context, SharedPreferences p) {
        return TextUtils.equals(deviceId(context), p.getString("cert.device", ""));
    }

    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // ---- answers ----

    private static JSONObject certInfo(SharedPreferences p, String message) {
        JSONObject o = json(OK, message);
        put(o, "clientId", p.getString("cert.clientId", ""));
        put(o, "userAccount", p.getString("cert.account", ""));
        put(o, "certSn", p.getString("cert.sn", ""));
        put(o, "startTime", date(p.getLong("cert.start", 0)));
        put(o, "endTime", date(p.getLong("cert.end", 0)));
        put(o, "env", p.getString("cert.env", ""));
        return o;
    }

    private static JSONObject json(String status, String message) {
        JSONObject o = new JSONObject();
        put(o, "status", status);
        put(o, "message", message);
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(YWXListener listener, JSONObject o) {
        if (listener != null) listener.callback(o.toString());
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
