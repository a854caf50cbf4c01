/*
 * Shows a plain dialog with no title, one message text and an OK button that only dismisses it.
 * Callers create it with getInstance, set the text with setTvContent and then show it.
 */
package com.fentedex.prescribe.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.fentedex.prescribe.R;

/** Why the pharmacist sent the prescription back. */
public class PrescribeFailDialog extends Dialog {
    private final TextView tvContent;

    /**
     * Private, so instances come only from getInstance; the no-title feature is requested before
     * setContentView, as the platform requires.
     */
    private PrescribeFailDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gxy_jzgx_dialog_prescribe_fail);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }

    public static PrescribeFailDialog getInstance(Context context) {
        return new PrescribeFailDialog(context);
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
    }
}
