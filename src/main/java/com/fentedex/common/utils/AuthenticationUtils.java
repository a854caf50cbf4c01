package com.fentedex.common.utils;

import com.fentedex.common.constant.Globe;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The doctor's authentication state, read from what the app stored: the audit list ("auditInfo",
 * JSON of {cdProcess, fgAdt}) for the physician authentication (process "0102") and "fgCertify" for
 * the +V authentication. Audit flags: 1 under review, 2 passed, 9 failed, anything else not
 * started.
 */
public class AuthenticationUtils {
    /** Process code of the physician authentication (practising certificates and base info). */
    private static final String PROCESS_PHYSICIAN = "0102";
    private static final int AUDITING = 1;
    private static final int PASSED = 2;
    private static final int FAILED = 9;

    public static boolean isNoStartPhysicianAuth() {
        int flag = physicianFlag();
        return flag != AUDITING && flag != PASSED && flag != FAILED;
    }

    public static boolean isPhysicianAuthFail() {
        return physicianFlag() == FAILED;
    }

    public static boolean isPhysicianAuthing() {
        return physicianFlag() == AUDITING;
    }

    /** Physician authentication passed. */
    public static boolean physicianAuthCompleteResult() {
        return physicianFlag() == PASSED;
    }

    public static boolean isVerfiyAuthing() {
        return SharedPreferenceUtils.getInt(Globe.FG_CERTIFY, 0) == AUDITING;
    }

    public static boolean isVerfiyAuthFail() {
        return SharedPreferenceUtils.getInt(Globe.FG_CERTIFY, 0) == FAILED;
    }

    public static boolean isVerfiyAuthSuccess() {
        return SharedPreferenceUtils.getInt(Globe.FG_CERTIFY, 0) == PASSED;
    }

    private static int physicianFlag() {
        String json = SharedPreferenceUtils.getString(Globe.AUDIT_INFO, "");
        if (EmptyUtils.isEmpty(json)) {
            return 0;
        }
        for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
            JsonElement process = item.getAsJsonObject().get("cdProcess");
            JsonElement flag = item.getAsJsonObject().get("fgAdt");
            if (process != null && PROCESS_PHYSICIAN.equals(process.getAsString()) && flag != null) {
                return AppUtils.isInt(flag.getAsString()) ? Integer.parseInt(flag.getAsString()) : 0;
            }
        }
        return 0;
    }
}
