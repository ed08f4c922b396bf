/*
 * Hosts three class-list pages (ClassAllListFragment, ClassMyFragment, ClassHotFragment) in a
 * ViewPager with a sliding tab strip, plus a search row that opens SearchCourseActivity with
 * IS_SERCH_CLASS set to true. initData wires the search click first and then builds the tabs.
 * setPosition lets a caller switch page by index. The contract's data callbacks have empty bodies
 * here.
 */
package com.quaretor.gold.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.SearchCourseActivity;
import com.quaretor.gold.adapter.StudyTabFragmentAdapter;
import com.quaretor.gold.base.BaseFragment;
import com.quaretor.gold.community.fragment.ClassAllListFragment;
import com.quaretor.gold.community.fragment.ClassHotFragment;
import com.quaretor.gold.community.fragment.ClassMyFragment;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RecordStudyTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassFragment extends BaseFragment {


    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    SlidingTabLayout studyTablayout;
    ViewPager studyViewpager;
    LinearLayout searchClass;
    private List<Fragment> fmList;


    public static ClassFragment getInstance() {
        return new ClassFragment();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.act_banji_home;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        RecordStudyTools.getInstance().savePageCount("5");
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean(Constant.IS_SERCH_CLASS, true);
                startActivity(SearchCourseActivity.class, mBundle);
            }
        });
        initTablayout();
    }


    private void initTablayout() {
        // Titles are matched to fragments by index, so the array's order must follow the add order
        // below.
        String[] tabNames = getActivity().getResources().getStringArray(R.array.classString);
        fmList = new ArrayList<>();
        fmList.add(new ClassAllListFragment());
        fmList.add(new ClassMyFragment());
        fmList.add(new ClassHotFragment());
        // The adapter is built only on the first call; a later call reuses it with the fragment
        // list it was given then, not the new fmList.
        if (studyTabFragmentAdapter == null)
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getChildFragmentManager(), fmList, Arrays.asList(tabNames));
        studyViewpager.setAdapter(studyTabFragmentAdapter);
        // A limit equal to the page count (3) keeps every tab's fragment alive while switching, so
        // none is rebuilt when the user returns to it.
        studyViewpager.setOffscreenPageLimit(fmList.size());
        // Attached after the pager has its adapter, because the tab strip builds its tabs from the
        // pager's pages.
        studyTablayout.setViewPager(studyViewpager);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected void showFragment() {

    }

    public void setPosition(int position) {
        // position is a tab index from 0 to 2 in fmList order, and the tab strip follows the
        // pager's selection.
        studyViewpager.setCurrentItem(position);
    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void doRetry() {

    }
}
