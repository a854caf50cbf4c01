/*
 * Shows a full-width popup with one row per reply string. Tapping a row writes that text into the
 * given EditText, moves the cursor to its end and closes the popup. setData can be called again
 * after construction to swap the rows.
 */
package com.fentedex.moudle_patient.widget.popwindow;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.utils.ScreenUtils;
import com.fentedex.common.widget.popup.BasePopupWindow;
import com.fentedex.moudle_patient.R;

import java.util.List;

/** 快捷回复: the reply texts; a tap puts the text into the chat's input, ready to send. */
public class QuickSendPop extends BasePopupWindow {
    private final EditText input;
    private final LinearLayout llReplies;

    public QuickSendPop(BaseActivity activity, EditText input, List<String> data) {
        super(activity, R.layout.gxy_jzgx_popup_quick_send, R.id.ll_quickSend);
        this.input = input;
        // `view` and `mContext` come from BasePopupWindow and are filled by the super constructor,
        // so this lookup must come after it.
        llReplies = view.findViewById(R.id.ll_replies);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setData(data);
    }

    public void setData(List<String> data) {
        // Clearing first makes each call replace the rows instead of adding to them; a null list
        // leaves the popup empty.
        llReplies.removeAllViews();
        if (data == null) {
            return;
        }
        for (String reply : data) {
            TextView tvReply = (TextView) LayoutInflater.from(mContext).inflate(R.layout.gxy_jzgx_item_pop_text, llReplies, false);
            // Keeps each row at least 44 dp tall even for a one-word reply; dp2px converts that to
            // pixels for the screen density.
            tvReply.setMinHeight(ScreenUtils.dp2px(mContext, 44));
            tvReply.setText(reply);
            tvReply.setOnClickListener(v -> {
                input.setText(reply);
                // Puts the cursor after the last character, e.g. at index 2 for a two-character
                // reply.
                input.setSelection(reply.length());
                dismiss();
            });
            llReplies.addView(tvReply);
        }
    }
}
