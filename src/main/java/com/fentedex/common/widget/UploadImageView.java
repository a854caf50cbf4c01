/*
 * Paints a delete mark over the image's top-right corner while showDel is on, and claims touches
 * in that corner. onDraw and onTouchEvent both size the mark from markSize, so the drawn circle
 * and the tappable square always match.
 */
package com.fentedex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An uploaded picture with a delete mark (a round × in its top-right corner) while showDel is set.
 * A tap on the mark goes to the OnDelListener instead of the click listener.
 */
public class UploadImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDel;
    private OnDelListener onDelListener;

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cross lines use this 3dp stroke; drawLine applies it whatever the paint's style is.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public interface OnDelListener {
        void onDel(android.view.View view);
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
        invalidate();
    }

    /** Side of the delete mark's square. */
    private float markSize() {
        // This is 22dp in pixels: on a density-2 screen it is 44px, which gives a circle of radius
        // 22px.
        return 22 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showDel) return;
        float size = markSize();
        float cx = getWidth() - size / 2;
        float cy = size / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawCircle(cx, cy, size / 2, paint);
        paint.setColor(Color.WHITE);
        // Each arm reaches a fifth of the size out from the centre, so at 44px the cross spans
        // 17.6px each way.
        float arm = size / 5;
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the whole top-right square, which includes the corners just outside the
        // circle.
        if (showDel && event.getX() >= getWidth() - markSize() && event.getY() <= markSize()) {
            if (event.getAction() == MotionEvent.ACTION_UP && onDelListener != null) {
                onDelListener.onDel(this);
            }
            // Every event in the square is consumed, including ACTION_DOWN, so the matching
            // ACTION_UP arrives here and the normal click listener does not fire.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
