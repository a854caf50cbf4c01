/*
 * Draws a count badge as white text on a red rounded background. The one setText method both
 * formats the count and shows or hides the whole view.
 */
package com.fentedex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentedex.common.utils.ScreenUtils;

/**
 * Red dot with an unread count: setText(count) shows the count ("99+" above 99) and hides the dot
 * at 0.
 */
public class TipView extends FrameLayout {
    private final TextView tvCount;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvCount.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(0xFFF75A5A);
        // A 100px corner radius fully rounds the short sides, giving a circle for one digit and a
        // pill for wider text.
        dot.setCornerRadius(100);
        tvCount.setBackground(dot);
        int pad = ScreenUtils.dp2px(getContext(), 4);
        tvCount.setPadding(pad, 0, pad, 0);
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The view starts hidden, because a count of 0 sets it GONE.
        setText(0);
    }

    public void setText(int count) {
        tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        // Negative counts hide it too. A count of 150 shows "99+", and 7 shows "7".
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
