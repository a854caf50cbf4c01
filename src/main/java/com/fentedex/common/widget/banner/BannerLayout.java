/*
 * Wraps a horizontal RecyclerView, a LinearSnapHelper and a text indicator in a FrameLayout. The
 * field current is set from three places: the auto-play runnable when it starts a move, the scroll
 * listener when scrolling settles, and the reset to 0 after adapter changes. Auto play is a
 * runnable that re-posts itself on a main-thread Handler every duration milliseconds.
 * setAutoPlaying and detaching from the window cancel it. While the list scrolls, each visible
 * item is scaled by its distance from the centre.
 */
package com.fentedex.common.widget.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.utils.ScreenUtils;

/**
 * A sideways banner over a RecyclerView: items snap to the centre; while auto playing it moves on
 * one item every duration (back to the first after the last when infinite). The optional
 * indicator reads "current/count".
 */
public class BannerLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final TextView tvIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * autoPlaying records what the caller asked for. playing records whether steps are actually
     * scheduled: it is false with fewer than two items, or after the last item when infinite is
     * off.
     */
    private boolean autoPlaying;
    private boolean playing;
    private boolean showIndicator = true;
    private boolean infinite = true;
    private float centerScale = 1f;
    private float moveSpeed = 1f;
    private int itemSpace;
    private int duration = 4000;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = itemCount();
            // With count 3 and current 2, the target is 3. It wraps to 0 when infinite is on;
            // otherwise playing turns false and nothing is re-posted.
            int target = current + 1;
            if (target >= count) {
                if (!infinite || count < 2) {
                    playing = false;
                    return;
                }
                target = 0;
            }
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Dividing the time per pixel by moveSpeed makes a moveSpeed of 2 scroll twice
                    // as fast.
                    return super.calculateSpeedPerPixel(displayMetrics) / moveSpeed;
                }
            };
            scroller.setTargetPosition(target);
            layoutManager.startSmoothScroll(scroller);
            // current changes when the move starts, not when it ends, and the next step is timed
            // from this moment.
            setCurrent(target);
            handler.postDelayed(this, duration);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Half the space on each side makes the gap between neighbours equal to itemSpace.
                // An odd value loses a pixel: 5 gives 2 + 2.
                outRect.left = itemSpace / 2;
                outRect.right = itemSpace / 2;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                View snap = snapHelper.findSnapView(layoutManager);
                // When a swipe settles, the item the snap helper centres becomes current, so the
                // indicator and the next auto step match what is shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snap != null) {
                    setCurrent(layoutManager.getPosition(snap));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                float middle = rv.getWidth() / 2f;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    // away is how far the child's centre is from the middle, measured in child
                    // widths and capped at 1. With centerScale 1.2, the scale is 1.2 at the
                    // middle, 1.1 half a width off, and 1.0 a full width or more away.
                    float away = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - middle) / Math.max(1, child.getWidth()));
                    float scale = centerScale + (1f - centerScale) * away;
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
        tvIndicator = new TextView(context);
        tvIndicator.setTextColor(0xFFFFFFFF);
        tvIndicator.setTextSize(12);
        int pad = ScreenUtils.dp2px(getContext(), 8);
        tvIndicator.setPadding(pad, pad, pad, pad);
        addView(tvIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The banner resets to the first item and reruns setAutoPlaying, so playing is
                // recomputed for the new item count.
                setCurrent(0);
                setAutoPlaying(autoPlaying);
            }
        });
        setCurrent(0);
    }

    /** Starts or stops moving on by itself; it only moves while there are two items or more. */
    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        // Removing the pending runnable first stops repeated calls from scheduling it twice.
        handler.removeCallbacks(next);
        playing = autoPlaying && itemCount() > 1;
        if (playing) {
            handler.postDelayed(next, duration);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Scale of the centred item; items an item's width away keep their size. */
    public void setCenterScale(float centerScale) {
        // This value is only read in onScrolled, so it takes effect from the next scroll.
        this.centerScale = centerScale;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        // Reapplies the indicator's visibility for the current position.
        setCurrent(current);
    }

    /** Speed of the automatic move, 1 the list's normal smooth scroll. */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        recyclerView.invalidateItemDecorations();
    }

    public void setAutoPlayDuration(int duration) {
        this.duration = duration;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the re-posting loop so no step runs while the view is detached.
        handler.removeCallbacks(next);
        playing = false;
        super.onDetachedFromWindow();
    }

    private int itemCount() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private void setCurrent(int position) {
        current = position;
        tvIndicator.setText((position + 1) + "/" + itemCount());
        // The indicator shows only when there is more than one item; with 3 items at position 0 it
        // reads "1/3".
        tvIndicator.setVisibility(showIndicator && itemCount() > 1 ? VISIBLE : GONE);
    }
}
