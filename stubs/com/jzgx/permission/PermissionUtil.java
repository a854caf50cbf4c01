package com.jzgx.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the permission helper (not served): no request dialog; the answer is the app's real
 * permission state, true when every asked permission is granted (under Robolectric, grant them with
 * shadowOf(application).grantPermissions(...)). The callback runs at once, on the calling thread.
 */
public class PermissionUtil {

    public static void checkMultiple(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (callback != null) {
            callback.reject(granted);
        }
    }
}
