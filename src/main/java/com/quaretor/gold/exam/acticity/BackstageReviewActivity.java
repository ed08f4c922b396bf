/*
 * Shows a fixed layout and, when its data step runs, asks the shared AppManager to finish
 * ExamBeginAcitivity. Its only button closes this screen.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.AppManager;
import com.quaretor.gold.base.BaseActivity;

/**
 * 提示后台审核
 */

public class BackstageReviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_backstage_review;
    }

    @Override
    protected void initData() {
        AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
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
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Reached through the click listener bound to exam_i_know, and closes only this screen.
     */
    public void onViewClicked() {
        finish();
    }
}
