/*
 * Serves a fixed list of tab fragments to a ViewPager, with each tab's title taken from the same
 * index of a parallel title list.
 */
package com.quaretor.gold.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages of the course, live and classroom detail screens: one fragment per tab, titled from
 * the title list (same order).
 */
public class CourseDetailViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fmList;
    private final List<String> titleList;

    public CourseDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fmList, List<String> titleList) {
        super(fm);
        this.fmList = fmList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Only reached when getCount is above 0, so a null fragment list is never read here.
        return fmList.get(position);
    }

    @Override
    public int getCount() {
        return fmList == null ? 0 : fmList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or a list shorter than the fragment list, yields a null title for
        // that tab and not an exception.
        return titleList == null || position >= titleList.size() ? null : titleList.get(position);
    }
}
