/*
 * Inflates an error bar, a ScrollViewPager and a tab row, then waits for the fluent setters to
 * fill the arrays and the fragment list. build() then creates one tab view per title and a
 * FragmentPagerAdapter over the fragments. Tab taps go through the optional OnTabClickListener,
 * then to show(), which moves the pager and restyles the row. Swipes reach the same restyling
 * through the page-change listener. Titles, icons and fragments are separate arrays matched by
 * position, so they are expected to line up; a tab past the end of a shorter icon array keeps its
 * inflated icon.
 */
package com.fentedex.common.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentedex.common.R;
import com.fentedex.common.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tabs: one page (fragment) per tab in a ViewPager above the tab row, and
 * a network error bar over the pages. Set up with the chained calls, then build().
 */
public class CustomNavigationBar extends LinearLayout {
    private final TextView tvNetErr;
    private final ScrollViewPager viewPager;
    private final LinearLayout llTabs;
    /**
     * Empty defaults keep build() and updateTabs() from meeting null arrays when a setter is
     * skipped.
     */
    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /** Where the tabs' red dots sit (rule and offset from the bottom); no tab shows one yet. */
    private int layoutRule;
    private int layoutBottom;
    /**
     * Defaults to 0; build() reads it once for swiping, and show() reads it on every tap for
     * smooth scrolling.
     */
    private int mode;
    private OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        /** True when the tap is handled here, so the bar does not switch. */
        boolean onTabClickEvent(View view, int position);
    }

    public CustomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gxy_jzgx_view_navigation_bar, this, true);
        tvNetErr = findViewById(R.id.tv_net_err);
        viewPager = findViewById(R.id.vp_navigation);
        llTabs = findViewById(R.id.ll_navigation_tabs);
    }

    public CustomNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public CustomNavigationBar normalIconItems(int[] icons) {
        this.normalIcons = icons;
        return this;
    }

    public CustomNavigationBar selectIconItems(int[] icons) {
        this.selectIcons = icons;
        return this;
    }

    public CustomNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public CustomNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CustomNavigationBar addLayoutRule(int rule) {
        this.layoutRule = rule;
        return this;
    }

    public CustomNavigationBar addLayoutBottom(int bottom) {
        this.layoutBottom = bottom;
        return this;
    }

    public CustomNavigationBar onTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        return this;
    }

    /** 0: pages change only through the tabs, at once; else they can be swiped and slide. */
    public CustomNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    /** Makes the tabs and pages; the first tab is shown. */
    public void build() {
        // Clears earlier tabs so a second build() does not append another row.
        llTabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local because the lambda needs this iteration's index.
            final int position = i;
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.gxy_jzgx_item_navigation_tab, llTabs, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(titles[i]);
            tab.setOnClickListener(v -> {
                // Example: a listener returning true for position 2 leaves the current page and
                // tab styling untouched when that tab is tapped.
                if (onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) {
                    show(position);
                }
            });
            llTabs.addView(tab);
        }
        viewPager.setNoScroll(mode == 0);
        // Keeps every other page alive: with 4 fragments the limit is 3, so switching destroys no
        // page; with 0 or 1 fragment the limit stays 1.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        // Pages are served from the fragments list by position, and the page count equals the list
        // size.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Swipes change the page without a tab tap, so this keeps the tab row in step; restyling
        // twice after a tap only repeats the same result.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // Styles the first tab as selected to match the pager's starting page; with no titles
        // there is nothing to style.
        updateTabs(0);
    }

    /** Shows the tab as a tap on it does (the tab listener decides first). */
    public void selectTab(int position) {
        // Goes through the tab's click listener, so OnTabClickListener can still veto; a position
        // outside the built tabs makes getChildAt return null and throws.
        llTabs.getChildAt(position).performClick();
    }

    public ViewPager getmViewPager() {
        return viewPager;
    }

    public void showNetErr(boolean show) {
        tvNetErr.setVisibility(show ? VISIBLE : GONE);
    }

    private void show(int position) {
        // Scrolls smoothly only when swiping is allowed, that is when mode is not 0.
        viewPager.setCurrentItem(position, mode != 0);
        updateTabs(position);
    }

    /**
     * The selected tab gets its select icon and the blue title, every other tab its normal icon
     * and the gray title; setSelected also drives any state-list drawables in the tab layout.
     */
    private void updateTabs(int current) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            View tab = llTabs.getChildAt(i);
            boolean selected = i == current;
            int[] icons = selected ? selectIcons : normalIcons;
            // Example: 3 titles with 2 normal icons leave the third tab's icon as inflated while
            // it is unselected.
            if (i < icons.length) {
                ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(icons[i]);
            }
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.GXY_JZGX_COLOR_BLUE_4A8EF4 : R.color.GXY_JZGX_COLOR_GRAY_999999));
            tab.setSelected(selected);
        }
    }
}
