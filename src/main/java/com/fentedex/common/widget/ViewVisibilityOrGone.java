package com.fentedex.common.widget;

import android.view.View;

/** Folds a bar away and back: setCurrentMove(true) hides the view, false shows it again. */
public class ViewVisibilityOrGone {
    private final View view;
    /** True while the view is folded away. */
    public boolean isCurrentMove;

    public ViewVisibilityOrGone(View view) {
        this.view = view;
    }

    public void setCurrentMove(boolean currentMove) {
        isCurrentMove = currentMove;
        view.setVisibility(currentMove ? View.GONE : View.VISIBLE);
    }
}
