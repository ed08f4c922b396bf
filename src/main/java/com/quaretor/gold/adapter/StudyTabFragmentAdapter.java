/*
 * Pages a fixed list of fragments for a tab pager, with each title taken from a parallel list at
 * the same index. The caller creates the fragments and hands them over whole; the adapter only
 * returns them by position.
 */
package com.quaretor.gold.adapter;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class StudyTabFragmentAdapter extends FragmentStatePagerAdapter {
    List<String> titileList;
    List<Fragment> fmList;

    public StudyTabFragmentAdapter(FragmentManager fm, List<Fragment> fmList, List<String> titleList) {
        super(fm);
        this.titileList = titleList;
        this.fmList = fmList;
    }

    @Override
    public Fragment getItem(int i) {
        return fmList.get(i);
    }

    @Override
    public int getCount() {
        // A null fragment list means zero pages. The title list must hold at least as many entries
        // as there are fragments.
        return fmList == null ? 0 : fmList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titileList.get(position);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means this adapter contributes no fragment state when the pager saves its
        // instance state.
        return null;
    }
}
