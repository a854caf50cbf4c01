/*
 * Shows a platform Dialog with a progress layout and keeps the message view so the text can change
 * after construction.
 */
package com.fentedex.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fentedex.common.R;

/**
 * The loading dialog: a spinner with an optional message.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView tvMessage;

    public CustomProgressDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.gxy_jzgx_dialog_progress);
        // The lookup works only after setContentView, because the view exists once the layout is
        // inflated.
        tvMessage = findViewById(R.id.tv_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
