package com.fentedex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fentedex.common.constant.Globe;

/**
 * Offers to call a phone number: a dialog shows the message, and its call button opens the
 * dialer with the number filled in (ACTION_DIAL, which needs no permission).
 */
public class CallPhoneUtils {

    /** Offers to call the customer service number stored under Globe.SERVICE_PHONE. */
    public static void callServicePhone(Activity activity) {
        String phone = SharedPreferenceUtils.getString(Globe.SERVICE_PHONE, "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("暂无客服电话");
            return;
        }
        callPhone(activity, "客服电话：" + phone, phone);
    }

    /**
     * Shows the message with a call button for the number. With no number the dialog only shows
     * the message.
     */
    public static void callPhone(final Activity activity, String message, final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        if (TextUtils.isEmpty(phone)) {
            builder.setPositiveButton("知道了", null);
        } else {
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dial(activity, phone);
                }
            });
        }
        builder.show();
    }

    private static void dial(Activity activity, String phone) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("当前设备不支持拨打电话");
        }
    }
}
