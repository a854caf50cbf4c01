/*
 * Builds its rows once in the constructor from the given texts. Each row's height is itemHeight
 * converted from dp to pixels. A tap dismisses the menu before calling the listener with that
 * row's text.
 */
package com.fentedex.common.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentedex.common.R;
import com.fentedex.common.utils.ScreenUtils;

import java.util.List;

/** A drop-down menu of texts, each row itemHeight dp high; a tap closes it and hands the text on. */
public class MenuPopWindow extends BasePopupWindow {

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    public MenuPopWindow(Context context, List<String> items, int itemHeight, OnItemClickListener listener) {
        super(context, R.layout.gxy_jzgx_popup_menu, R.id.ll_menu);
        LinearLayout llMenu = view.findViewById(R.id.ll_menu);
        // items must be non-null; an empty list gives an empty panel.
        for (String item : items) {
            TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.gxy_jzgx_item_pop_text, llMenu, false);
            tvItem.setText(item);
            tvItem.setOnClickListener(v -> {
                dismiss();
                // listener is called with no null check, so the constructor needs a real one.
                listener.onItemClick(item);
            });
            llMenu.addView(tvItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, itemHeight)));
        }
    }
}
