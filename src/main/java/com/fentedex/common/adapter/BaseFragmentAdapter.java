/*
 * Supplies a view pager with fragments and titles from two parallel containers indexed by page
 * position. The page count comes from the fragment list alone.
 */
package com.fentedex.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of fragments with their titles. */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final String[] titles;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The adapter keeps the caller's list, so later changes to that list show up in what this
        // returns.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index, so the array needs at least as many entries as the
        // fragment list. Otherwise this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
