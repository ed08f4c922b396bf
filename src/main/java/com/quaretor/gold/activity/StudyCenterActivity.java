/*
 * Screen that tints the status bar with col_ecf6fe and hosts a StudyCenterFragment in the
 * fragment_study_center container, passing showBack as true in its arguments. initView calls super
 * first so the base setup runs before the tint.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.StudyCenterFragment;

public class StudyCenterActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.col_ecf6fe));
    }

    @Override
    protected void initData() {
        // A new fragment is added on every initData call, and the transaction is committed right
        // away.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        StudyCenterFragment studyFragment = new StudyCenterFragment();
        Bundle studyBundle = new Bundle();
        studyBundle.putBoolean("showBack", true);
        studyFragment.setArguments(studyBundle);
        ft.add(R.id.fragment_study_center, studyFragment);
        ft.commit();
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
        return R.layout.activity_study_center;
    }


}
