/*
 * Shows a consent prompt for the face check as an AlertDialog inside a dialog fragment. The
 * positive button stores the face state as true in shared preferences and then calls the listener
 * passed to showTencentFaceHintDialog. The negative button only closes the dialog. The neutral
 * button opens the face-agreement page in the app's web view screen. The listener is kept only on
 * the instance, so it is checked for null before use.
 */
package com.fentedex.tencentface.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;

/**
 * Asks the doctor's consent to the face check once: agreeing records it (putFaceState) and starts
 * the check.
 */
public class TencentFaceHintDialog extends DialogFragment {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void showTencentFaceHintDialog(FragmentManager fragmentManager, OnConfirmListener listener) {
        TencentFaceHintDialog dialog = new TencentFaceHintDialog();
        dialog.onConfirmListener = listener;
        dialog.show(fragmentManager, "TencentFaceHintDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity supplies the builder's context, and the fragment is attached by the time
        // onCreateDialog runs. Each of the three AlertDialog buttons closes the dialog after its
        // handler runs, including the agreement button.
        return new AlertDialog.Builder(getActivity())
                .setTitle("人脸识别")
                .setMessage("为保障患者权益，接诊前需进行人脸识别，确认为医生本人操作。")
                .setPositiveButton("同意并继续", (dialog, which) -> {
                    // The state is written before the listener runs, so the listener already sees
                    // the consent recorded.
                    SharedPreferenceUtils.putFaceState(true);
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .setNeutralButton("《人脸识别协议》", (dialog, which) ->
                        CommonIntent.openBaseWebViewActivity(HttpInterface.FACE_AGREEMENT, "人脸识别协议"))
                .create();
    }
}
