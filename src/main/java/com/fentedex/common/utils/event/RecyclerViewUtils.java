package com.fentedex.common.utils.event;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.utils.ScreenUtils;

/** Layout managers and dividers for the app's lists. */
public class RecyclerViewUtils {
    /** Gap between the cards of the hot-choice grid, in dp. */
    private static final int HOT_CHOICE_SPACE_DP = 10;

    /** A horizontal list without dividers. */
    public static void initLinearH(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** A horizontal list with a divider of the colour resource, as wide as the dimension resource. */
    public static void initLinearH(Context context, RecyclerView recyclerView, int colorRes, int dimenRes) {
        initLinearH(context, recyclerView);
        recyclerView.addItemDecoration(new LineDivider(LinearLayoutManager.HORIZONTAL,
                ContextCompat.getColor(context, colorRes), context.getResources().getDimensionPixelSize(dimenRes)));
    }

    /** A vertical list without dividers. */
    public static void initLinearNotLineV(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /** A vertical list with the theme's standard divider line. */
    public static void initLinearHaveLineV(Context context, RecyclerView recyclerView) {
        initLinearNotLineV(context, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /** A vertical list with a divider of the colour resource, as tall as the dimension resource. */
    public static void initLinearV(Context context, RecyclerView recyclerView, int colorRes, int dimenRes) {
        initLinearNotLineV(context, recyclerView);
        recyclerView.addItemDecoration(new LineDivider(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(context, colorRes), context.getResources().getDimensionPixelSize(dimenRes)));
    }

    /** A vertical grid with spanCount columns. */
    public static void initDefaultGridLayoutManager(RecyclerView recyclerView, Context context, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /** A vertical grid with spanCount columns. */
    public static void initVerticalGridLayoutManager(RecyclerView recyclerView, Context context, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
    }

    /** A grid that scrolls sideways, with the given number of rows. */
    public static void initHorizontalGridLayoutManager(RecyclerView recyclerView, Context context, int rows) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, rows, GridLayoutManager.HORIZONTAL, false));
    }

    /** Even gaps between the columns and rows of a vertical grid with spanCount columns. */
    public static void addHotChoiceDivider(RecyclerView recyclerView, Context context, int spanCount) {
        int space = ScreenUtils.dp2px(context, HOT_CHOICE_SPACE_DP);
        recyclerView.addItemDecoration(new GridSpace(spanCount, space));
    }

    /** Lines of one colour between the items of a linear list (none after the last). */
    private static class LineDivider extends RecyclerView.ItemDecoration {
        private final int orientation;
        private final int size;
        private final Paint paint = new Paint();

        LineDivider(int orientation, int color, int size) {
            this.orientation = orientation;
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                return;
            }
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.right = size;
            } else {
                outRect.bottom = size;
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                    continue;
                }
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    int left = child.getRight();
                    canvas.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
                } else {
                    int top = child.getBottom();
                    canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
                }
            }
        }
    }

    /** Equal gaps between the columns and between the rows of a vertical grid, none at its edges. */
    private static class GridSpace extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int space;

        GridSpace(int spanCount, int space) {
            this.spanCount = spanCount;
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
