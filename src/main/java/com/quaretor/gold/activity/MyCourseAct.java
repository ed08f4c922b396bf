/*
 * Hosts a StudyFragment inside the fragment_study container and passes it the starting intent's
 * "download" and "live" flags as fragment arguments. The contract callbacks it overrides do
 * nothing, so the screen's content comes from the fragment.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.StudyFragment;

public class MyCourseAct extends BaseActivity{
    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_course;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        StudyFragment studyFragment = new StudyFragment();
        Bundle bundle = new Bundle();

        // A missing extra counts as false, so starting without extras gives the fragment two false
        // flags.
        boolean isDownLoad = getIntent().getBooleanExtra("download", false);
        bundle.putBoolean("download", isDownLoad);
        boolean isLIve = getIntent().getBooleanExtra("live",false);
        bundle.putBoolean("live",isLIve);
        studyFragment.setArguments(bundle);
        transaction.add(R.id.fragment_study, studyFragment);
        // commit schedules the add instead of running it at once, so the fragment appears only
        // after the transaction executes.
        transaction.commit();
    }
}
