/*
 * Builds alert dialogs on top of CustomDialog. create fills in the title and message, button sets
 * each button's text and click handler, and each public method picks which buttons appear, shows
 * the dialog and returns it. The overloads with fewer parameters call the fuller ones, so all of
 * them share the same fallback texts and closing behaviour.
 */
package com.fentedex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentedex.common.R;

/**
 * Centred alert dialogs with one or two buttons. A button runs its listener and leaves closing to
 * it; a button without a listener just closes the dialog. Empty button texts fall back to
 * "确定" / "取消".
 */
public class CommonDialog {

    public static CustomDialog showIOSAlertDialogSingleBtn(Context context, String title, String msg, String btnText,
                                                     DialogInterface.OnClickListener listener, int msgColorRes, int btnColorRes) {
        CustomDialog dialog = create(context, title, msg);
        // The single-button form hides the cancel button and the divider line between the two
        // buttons.
        dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.v_btn_line).setVisibility(View.GONE);
        TextView ok = button(dialog, R.id.tv_ok, btnText, context.getString(R.string.gxy_jzgx_sure), listener, DialogInterface.BUTTON_POSITIVE);
        // A value of 0 keeps the layout's own colour; any other value is treated as a colour
        // resource id.
        if (msgColorRes != 0) {
            ((TextView) dialog.findViewById(R.id.tv_msg)).setTextColor(ContextCompat.getColor(context, msgColorRes));
        }
        if (btnColorRes != 0) {
            ok.setTextColor(ContextCompat.getColor(context, btnColorRes));
        }
        dialog.show();
        return dialog;
    }

    public static CustomDialog showIOSAlertDialogDoubleBtn(Context context, String title, String msg, String okText, String cancelText,
                                                     DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        CustomDialog dialog = create(context, title, msg);
        button(dialog, R.id.tv_ok, okText, context.getString(R.string.gxy_jzgx_sure), okListener, DialogInterface.BUTTON_POSITIVE);
        button(dialog, R.id.tv_cancel, cancelText, context.getString(R.string.gxy_jzgx_cancel), cancelListener, DialogInterface.BUTTON_NEGATIVE);
        dialog.show();
        return dialog;
    }

    /** As above, with the OK button in the given colour (a colour value, not a resource). */
    public static Dialog showIOSAlertDialogDoubleBtn(Context context, String title, String msg, String okText, String cancelText,
                                                     DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, int okColor) {
        Dialog dialog = showIOSAlertDialogDoubleBtn(context, title, msg, okText, cancelText, okListener, cancelListener);
        ((TextView) dialog.findViewById(R.id.tv_ok)).setTextColor(okColor);
        return dialog;
    }

    /** A message with two buttons and no title. */
    public static Dialog showIOSAlertDialogDouble(Context context, String msg, String okText, String cancelText,
                                                  DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // An empty title makes create hide the title view.
        return showIOSAlertDialogDoubleBtn(context, "", msg, okText, cancelText, okListener, cancelListener);
    }

    private static CustomDialog create(Context context, String title, String msg) {
        CustomDialog dialog = new CustomDialog(context);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // TextUtils.isEmpty is true for null as well as "", so either value hides the title.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        return dialog;
    }

    private static TextView button(Dialog dialog, int id, String text, String defaultText,
                                   DialogInterface.OnClickListener listener, int which) {
        TextView button = dialog.findViewById(id);
        // Null or empty text falls back to the string resource passed in as defaultText.
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        // This replaces the click handler that CustomDialog installs on the same view, so
        // CustomDialog's positiveListener plays no part here. The listener receives the dialog and
        // which, either BUTTON_POSITIVE or BUTTON_NEGATIVE.
        button.setOnClickListener(v -> {
            if (listener == null) {
                dialog.dismiss();
            } else {
                listener.onClick(dialog, which);
            }
        });
        return button;
    }
}
