/*
 * Lists the user's topics in three tabs. Each tab is a MyTopicFragment told which list to show
 * through its "which" argument, and the titles come from the myTopic string array. initData wires
 * the back icon to finish and then builds the pager and tab strip; the view fields it uses are
 * filled beforehand by the view binding.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.StudyTabFragmentAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.MyTopicFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的话题
 */
public class MyTopicActivity extends BaseActivity {
    SlidingTabLayout myTopicTab;
    ViewPager myTopicViewPager;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    ImageView myTopicBack;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // The binding assigns myTopicBack without a listener, so the back click is wired here.
        myTopicBack.setOnClickListener(view -> finish());
        initTablayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    private void initTablayout() {
        String[] stringArray = getResources().getStringArray(R.array.myTopic);
        List<Fragment> fragment = new ArrayList<>();
        // Makes three fragments with "which" set to 1, 2 and 3. The title list comes straight from
        // the array and is matched to these pages by position.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("which", i + 1);
            MyTopicFragment myTopicFragment = new MyTopicFragment();
            myTopicFragment.setArguments(bundle);
            fragment.add(myTopicFragment);
        }
        // Created only once; later calls reuse it.
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getSupportFragmentManager(), fragment,
                    Arrays.asList(stringArray));
        }
        myTopicViewPager.setAdapter(studyTabFragmentAdapter);
        myTopicTab.setViewPager(myTopicViewPager);
    }
}
