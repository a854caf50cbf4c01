package com.fentedex.moudle_login.manager;

import android.content.SharedPreferences;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_login.bean.LoginBean;
import com.fentedex.moudle_login.bean.SecurityKey;

/**
 * The signed-in user, kept where the rest of the app reads it: the session token and keys in the
 * HTTP client, ids, names and password status in the default preferences.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private static final String[] USER_KEYS = {Globe.SP_PWDSTATUS, Globe.SP_IDACCOUNT, Globe.SP_NMACCOUNT,
            Globe.SP_PHONERG, Globe.SP_ID_EMP};

    public static UserManager getInstence() {
        return INSTANCE;
    }

    /** "1" password set, "2" none set yet, "3"/"4" to be changed; "" when nobody signed in. */
    public String getPwdStatus() {
        return SharedPreferenceUtils.getString(Globe.SP_PWDSTATUS, "");
    }

    /** Forgets the previous user. */
    public void cleanUserInfo() {
        SharedPreferences.Editor editor = SharedPreferenceUtils.getEd();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
        AppUtils.setToken("");
    }

    public void updateUserInfo(LoginBean bean) {
        AppUtils.setToken(bean.getToken());
        SecurityKey security = bean.getSecurity();
        if (security != null) {
            ProjectConfig.setSecurityKey(security.getSecurityKey());
            ProjectConfig.setAesKey(security.getAesKey());
            ProjectConfig.setIvKey(security.getIvKey());
        }
        SharedPreferenceUtils.putString(Globe.SP_PWDSTATUS, bean.getPwdStatus());
        SharedPreferenceUtils.putString(Globe.SP_IDACCOUNT, bean.getIdAccount());
        SharedPreferenceUtils.putString(Globe.SP_NMACCOUNT, bean.getNmAccount());
        SharedPreferenceUtils.putString(Globe.SP_PHONERG, bean.getPhoneRg());
        SharedPreferenceUtils.putString(Globe.SP_ID_EMP, bean.getIdEmp());
    }
}
