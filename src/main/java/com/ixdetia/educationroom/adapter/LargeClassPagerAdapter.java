/*
 * Serves a fixed list of fragments to a ViewPager. The titles are kept in a parallel list that may
 * be shorter or null, and they can be changed in place.
 */
package com.ixdetia.educationroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tab pages of the large class (chat, courseware, ...) with changeable titles.
 */
public class LargeClassPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public LargeClassPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title that is missing, because the list is null or shorter, reads as "" rather than
        // failing.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    /**
     * Sets the title of a page (ignored for a page that does not exist).
     */
    public void setPageTitle(int position, String title) {
        if (titles != null && position >= 0 && position < titles.size()) {
            // The caller's list is changed in place; notifyDataSetChanged prompts the pager to ask
            // for the titles again.
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }
}
