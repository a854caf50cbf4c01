/*
 * Moves a horizontal list's snap point from the centre to the start edge. findSnapView picks the
 * child whose start is closest to the padded start, and calculateDistanceToFinalSnap gives the
 * horizontal scroll that brings it there. Both methods use one cached OrientationHelper.
 */
package com.fentedex.common.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets a sideways list come to rest with an item at its start edge. */
public class GallerySnapHelper extends LinearSnapHelper {
    /**
     * helper() rebuilds this whenever it is passed a different layout manager, so the cache always
     * matches the manager in use.
     */
    private OrientationHelper helper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // Vertical lists get {0, 0}, so no snap scroll happens. A child starting 30px past the
        // padding gives out[0] = 30.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = helper(layoutManager).getDecoratedStart(targetView) - helper(layoutManager).getStartAfterPadding();
        }
        return out;
    }

    /** The item whose start is nearest to the list's start. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally()) {
            return null;
        }
        View nearest = null;
        // The strict < keeps the first child when two are equally close. With no children the
        // result is null, so nothing snaps.
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper(layoutManager).getDecoratedStart(child) - helper(layoutManager).getStartAfterPadding());
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
