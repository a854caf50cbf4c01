/*
 * Builds a wrap-size, focusable, outside-touchable popup from a layout, with a transparent
 * background. The inflated root dismisses the popup on click. The panel with rootId is made
 * clickable, so taps on it stop there and do not close the popup.
 */
package com.fentedex.common.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the layout's view; a tap beside the root view (the panel) closes it.
 */
public class BasePopupWindow extends PopupWindow {
    protected Context mContext;
    protected View view;

    public BasePopupWindow(Context context, int layoutRes, int rootId) {
        super(context);
        mContext = context;
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        view.findViewById(rootId).setClickable(true);
        view.setOnClickListener(v -> dismiss());
    }
}
