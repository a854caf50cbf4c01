package com.fentedex.common.widget.flycoTabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.flyco.tablayout.SlidingTabLayout;

/** The app's sliding tab bar over a ViewPager. */
public class CustomSlidingTabLayout extends SlidingTabLayout {
    private boolean canClickable = true;

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False: taps on the tabs do nothing, the page changes only from the code. */
    public void setCanClickable(boolean canClickable) {
        this.canClickable = canClickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !canClickable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !canClickable || super.onTouchEvent(ev);
    }
}
