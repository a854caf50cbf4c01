/*
 * Builds a SmartRefreshLayout header from one centred TextView and swaps its text as the layout
 * reports each refresh state. The only constructor takes a Context, so the header is created in
 * code rather than from XML.
 */
package com.fentedex.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;


import com.fentedex.common.utils.ScreenUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/** The app's pull-to-refresh header: a line of text that follows the pull. */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final TextView tvState;

    public CustomRefreshHeader(Context context) {
        super(context, null, 0);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        // The 15dp padding above and below sets the header's height, because the text view only
        // wraps its content.
        int pad = ScreenUtils.dp2px(getContext(), 15);
        tvState.setPadding(0, pad, 0, pad);
        tvState.setText("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tvState, params);
    }

    /**
     * Only these three states change the text; any other state, such as a finished refresh, leaves
     * the last text showing.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.PullDownToRefresh) {
            tvState.setText("下拉刷新");
        } else if (newState == RefreshState.ReleaseToRefresh) {
            tvState.setText("释放立即刷新");
        } else if (newState == RefreshState.Refreshing) {
            tvState.setText("正在刷新...");
        }
    }
}
