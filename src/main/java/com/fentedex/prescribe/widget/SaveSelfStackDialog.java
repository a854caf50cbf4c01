/*
 * Asks for a template title in a dialog. Cancel only dismisses. Confirm trims the entered text
 * and, if anything is left, dismisses, clears the field and passes the title to the listener set
 * through setConfirmListener.
 */
package com.fentedex.prescribe.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;

import com.fentedex.common.utils.ToastUtils;
import com.fentedex.prescribe.R;

/** Asks the title under which the text is saved as a template. */
public class SaveSelfStackDialog extends Dialog {
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm(String title);
    }

    public SaveSelfStackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gxy_jzgx_dialog_save_self_stack);
        EditText etTitle = findViewById(R.id.et_title);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String title = etTitle.getText().toString().trim();
            // A blank or all-space title shows a toast asking for a template name and keeps the
            // dialog open; the listener is not called.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请填写模板名称");
                return;
            }
            dismiss();
            // The field is cleared so that showing the same dialog again starts empty; the title
            // was already read into a local before the clear.
            etTitle.setText("");
            if (confirmListener != null) confirmListener.onConfirm(title);
        });
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
