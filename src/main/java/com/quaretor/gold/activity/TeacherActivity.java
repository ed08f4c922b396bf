/*
 * Hosts ChooseLessonExperFragment in R.id.fragment and closes when the back view is clicked; the
 * remaining BaseActivity callbacks do nothing.
 */
package com.quaretor.gold.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.ChooseLessonExperFragment;

public class TeacherActivity extends BaseActivity {
    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        // The tag check keeps a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentByTag("teacher_Fragment_tag") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment, ChooseLessonExperFragment.getInstance(), "teacher_Fragment_tag");
            ft.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    /**
     * Only iv_back is handled; clicks from any other id fall through and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }
}
