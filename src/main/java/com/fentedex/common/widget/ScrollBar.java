package com.fentedex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A thin scroll bar under a sideways list: the thumb spans the visible part of the items. */
public class ScrollBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float start = 0f;
    private float end = 1f;

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** count items, of which first to last (exclusive) are visible. */
    public void setOffSet(int count, int first, int last) {
        start = count <= 0 ? 0f : Math.max(0, first) / (float) count;
        end = count <= 0 ? 1f : Math.min(count, Math.max(first, last)) / (float) count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(0xFFEEEEEE);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFF4A8EF4);
        rect.set(start * getWidth(), 0, end * getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
