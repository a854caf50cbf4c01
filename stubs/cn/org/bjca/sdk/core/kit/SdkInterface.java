package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.List;

/** Stand-in for the BJCA signing SDK (not served): the calls the app makes on BJCASDK.getInstance(). */
public interface SdkInterface {
    void setServerUrl(EnvType envType);

    void changeActionBar(ActionbarBean actionbarBean);

    boolean existsCert(Context context);

    void clearCert(Context context);

    void certDown(Activity activity, String clientId, String userAccount, YWXListener listener);

    void getUserInfo(Context context, String clientId, YWXListener listener);

    void certUpdate(Activity activity, String clientId, YWXListener listener);

    void certResetPin(Activity activity, String clientId, YWXListener listener);

    void drawStamp(Activity activity, String clientId, YWXListener listener);

    String getStampPic(Context context);

    void sign(Activity activity, String clientId, List<String> data, YWXListener listener);

    void showCertActivity(Activity activity, String clientId, YWXListener listener);
}
