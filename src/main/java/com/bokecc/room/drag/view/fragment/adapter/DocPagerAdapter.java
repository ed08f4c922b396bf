/*
 * Backs a ViewPager with a fixed list of LoadingDialogFragment pages supplied by the caller:
 * getItem and getFragment both index into that list, and getCount returns its size.
 */
package com.bokecc.room.drag.view.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.view.fragment.LoadingDialogFragment;

import java.util.ArrayList;

public class DocPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when that page's fragment is not already in the
        // FragmentManager; after that the stored instance is reused.
        return getFragment(i);
    }

    private LoadingDialogFragment currentFragment;
    /**
     * The caller's list, kept by reference and returned unchanged by getFragments.
     */
    private ArrayList<LoadingDialogFragment> fragments;

    public DocPagerAdapter(FragmentManager fm, ArrayList<LoadingDialogFragment> fragment) {
        super(fm);
        this.fragments = fragment;
    }

    public ArrayList<LoadingDialogFragment> getFragments() {
        return fragments;
    }

    /**
     * index must be in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public LoadingDialogFragment getFragment(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 1359, new Class[]{int.class}, LoadingDialogFragment.class);
        return proxyResult.isSupported ? (LoadingDialogFragment) proxyResult.result : fragments.get(index);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (int) proxyResult.result : fragments.size();
    }

    public LoadingDialogFragment getCurrentFragment() {
        return currentFragment;
    }

}
