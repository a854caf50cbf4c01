package com.fentedex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/** Short messages that take turns in one line, every three seconds when there are several. */
public class CarouselMsgView extends ViewFlipper {

    /** Fills an item view with its message. */
    public interface CarouselAdapter {
        void convert(View view, Object item);
    }

    public CarouselMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setTipList(List<?> tips, int itemLayoutRes, CarouselAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (Object tip : tips) {
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, this, false);
            adapter.convert(view, tip);
            addView(view);
        }
        if (tips.size() > 1) {
            startFlipping();
        }
    }
}
