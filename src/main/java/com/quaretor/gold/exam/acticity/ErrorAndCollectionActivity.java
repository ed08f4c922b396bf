/*
 * Shows two tabs in a ViewPager, with an ErrorFragment first and a CollectionFragment second, and
 * a SlidingTabLayout as the tab strip. Both fragments receive the same lastSelectSubjectIds string
 * from the launching intent. A true collection extra opens the screen on the second tab.
 */
package com.quaretor.gold.exam.acticity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.fragment.CollectionFragment;
import com.quaretor.gold.exam.fragment.ErrorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题和收藏汇总
 */

public class ErrorAndCollectionActivity extends BaseActivity {

    /**
     * Neither view is assigned in this class, so both must be set before initData calls initTab.
     */
    SlidingTabLayout tabLayout;
    ViewPager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_error_and_collection;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        findViewById(R.id.error_collection_back).setOnClickListener(view -> finish());
        initTab();
    }

    private void initTab() {
        final List<String> titles = new ArrayList<>();
        titles.add("错题本");
        titles.add("收藏本");
        final List<Fragment> fragments = new ArrayList<>();
        // A missing extra gives null, and that null is passed on unchanged to both fragments.
        String lastSelectSubjectIds = getIntent().getStringExtra("lastSelectSubjectIds");
        Bundle bundle = new Bundle();
        bundle.putString("lastSelectSubjectIds", lastSelectSubjectIds);
        ErrorFragment errorFragment = new ErrorFragment();
        CollectionFragment collectionFragment = new CollectionFragment();
        // One Bundle object serves as the arguments of both fragments.
        errorFragment.setArguments(bundle);
        collectionFragment.setArguments(bundle);
        fragments.add(errorFragment);
        fragments.add(collectionFragment);

        // The adapter returns the same two fragment objects by index. getPageTitle indexes titles
        // with a fragment position, so the titles and fragments lists must keep the same length
        // and order.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Called after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        boolean collection = getIntent().getBooleanExtra("collection", false);
        // Index 1 is the CollectionFragment tab; without the extra the pager stays on index 0.
        if (collection){
            viewPager.setCurrentItem(1);
        }
    }
}
