/*
 * Feeds a ViewPager from an internal fragment list. setFragments copies the given fragments in and
 * notifies the pager, and getItem and getCount read that copy.
 */
package com.quaretor.gold.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fragment list set after construction with {@link #setFragments}.
 */
public class ShowingsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Owned by the adapter, so later changes to the list passed to setFragments do not reach it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public ShowingsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        // A null argument leaves the pager empty.
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
