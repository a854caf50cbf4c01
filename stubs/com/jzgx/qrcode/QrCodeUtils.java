package com.jzgx.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the QR code scanner (not served). There is no camera here: scanning shows a plain
 * dialog with a text field for the code's text. OK with text → onSuccess(text); OK with an empty
 * field → onFail(context, message); Cancel, back or tapping outside → onCancel().
 */
public class QrCodeUtils {

    public static final String EMPTY_CODE_MESSAGE = "未识别到二维码";

    public static void scan(FragmentActivity activity, QrCodeRecognitionListener listener) {
        showScanDialog(activity, listener);
    }

    public static void scan(Activity activity, final CustomQrCodeRecognitionListener listener) {
        showScanDialog(activity, new QrCodeRecognitionListener() {
            @Override
            public void onSuccess(String text) {
                listener.onSuccess(text);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onFail(Context context, String errorMsg) {
                listener.onFail(context, errorMsg);
            }
        });
    }

    private static void showScanDialog(final Activity activity, final QrCodeRecognitionListener listener) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("二维码内容");
        final boolean[] answered = {false};
        new AlertDialog.Builder(activity)
                .setTitle("扫一扫")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        String text = input.getText().toString().trim();
                        if (listener == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(text)) {
                            listener.onFail(activity, EMPTY_CODE_MESSAGE);
                        } else {
                            listener.onSuccess(text);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (listener != null) listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!answered[0] && listener != null) {
                            answered[0] = true;
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    public interface QrCodeRecognitionListener {
        void onSuccess(String text);

        void onCancel();

        void onFail(Context context, String errorMsg);
    }

    /**
     * The listener form where cancelling needs no handling. It does not implement
     * QrCodeRecognitionListener, so the two scan overloads never both fit one call.
     */
    public abstract static class CustomQrCodeRecognitionListener {
        public abstract void onSuccess(String text);

        public abstract void onFail(Context context, String errorMsg);

        public void onCancel() {
        }
    }
}
