/*
 * Supplies a pager with fragments taken from a caller-given list, one page per element, and lets
 * the state-saving base adapter drop pages that are off screen.
 */
package com.quaretor.gold.exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per question fragment. State-saving, so long papers do not keep every page in memory.
 */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public QuestionPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing. The list is kept by reference, so
        // changes to it show only after notifyDataSetChanged.
        return fragments == null ? 0 : fragments.size();
    }
}
