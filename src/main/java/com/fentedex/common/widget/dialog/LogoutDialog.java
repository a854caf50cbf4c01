package com.fentedex.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.utils.ActivityUtils;

/**
 * Tells the user the session has ended; its only button closes every screen and opens login.
 */
public class LogoutDialog {

    public static void showLogoutDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = CommonDialog.showIOSAlertDialogSingleBtn(activity, "", msg, "", (d, which) -> {
            d.dismiss();
            ActivityUtils.finishAllActivity();
            LoginIntent.openLoginActivity();
        }, 0, 0);
        dialog.setCancelable(false);
    }
}
