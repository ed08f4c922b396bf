/*
 * Shows two tabs of assessment lists in a ViewPager driven by a sliding tab bar. initView builds
 * the tab titles from a string array and creates one fragment per tab. It then hands both lists to
 * a StudyTabFragmentAdapter and links the tab bar to the pager, while the other lifecycle and data
 * callbacks are left empty. The back button finishes the activity.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.StudyTabFragmentAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.script.AssessmentMCQFragment;
import com.quaretor.gold.fragment.script.AssessmentWholeFragment;

import java.util.ArrayList;

public class ExamListActivity extends BaseActivity {

    SlidingTabLayout qaTablayout;
    ViewPager qaViewpager;

    private ArrayList titleNameList;
    private ArrayList fmList;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;

    @Override
    protected View injectTarget() {
        // No view is supplied as the state-view target.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void initView() {
        initTablayout();
    }

    @Override
    protected void initData() {

    }

    private void initTablayout() {
        // The string array must hold at least two entries, since indexes 0 and 1 are read
        // directly; titles and fragments are paired by position.
        String[] exam_list_tab_array = getResources().getStringArray(R.array.exam_list_tab);

        titleNameList = new ArrayList();
        titleNameList.add(exam_list_tab_array[0]);
        titleNameList.add(exam_list_tab_array[1]);

        fmList = new ArrayList();
        // Both tabs receive the value 99, as a string argument for AssessmentWholeFragment and as
        // an int for AssessmentMCQFragment.
        fmList.add(assessmentWholeFragment("99"));
        fmList.add(AssessmentMCQFragment.getInstance(99));

        // The adapter is built only once, so a later call would keep the adapter holding the first
        // lists.
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getSupportFragmentManager(), fmList, titleNameList);
        }
        qaViewpager.setAdapter(studyTabFragmentAdapter);
        qaTablayout.setViewPager(qaViewpager);

    }

    /**
     * Puts the value in a Bundle under "type" and sets it as the fragment's arguments, which
     * survive the fragment being recreated.
     */
    private AssessmentWholeFragment assessmentWholeFragment(String s) {

        AssessmentWholeFragment assessmentWholeFragment = new AssessmentWholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", s);
        assessmentWholeFragment.setArguments(bundle);
        return assessmentWholeFragment;


    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected void reloadActivity() {

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_qa_back:
                finish();
                break;
        }
    }
}
