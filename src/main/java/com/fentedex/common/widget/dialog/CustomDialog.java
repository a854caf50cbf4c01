package com.fentedex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.fentedex.common.R;

/**
 * A centred dialog with a title, a message, and cancel and confirm buttons. Cancel closes it; the
 * confirm button runs the listener set on the builder (set before or after the dialog is built),
 * or closes the dialog when there is none.
 */
public class CustomDialog extends Dialog {
    private DialogInterface.OnClickListener positiveListener;

    CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.gxy_jzgx_dialog_common);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (positiveListener == null) {
                dismiss();
            } else {
                positiveListener.onClick(this, BUTTON_POSITIVE);
            }
        });
    }

    public void disMiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
            setText(R.id.tv_ok, "", R.string.gxy_jzgx_sure);
            setText(R.id.tv_cancel, "", R.string.gxy_jzgx_cancel);
        }

        /** The dialog with a title, a message and both buttons. */
        public CustomDialog titleDoubleBtn(String title, String msg) {
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
            return dialog;
        }

        /** Confirm button text ("" keeps "确定") and what it does. */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            setText(R.id.tv_ok, text, R.string.gxy_jzgx_sure);
            dialog.positiveListener = listener;
            return this;
        }

        private void setText(int id, String text, int defaultRes) {
            ((TextView) dialog.findViewById(id)).setText(TextUtils.isEmpty(text) ? dialog.getContext().getString(defaultRes) : text);
        }
    }
}
