/*
 * Hosts one step of adding to the learning plan. initData reads the LEARNING_FLAG extra and adds
 * either the subject-choosing fragment or, for child subjects, the direction-choosing fragment
 * into the guide_choose_lesson_fragment container. The flag is passed on to the fragment, and the
 * child-subject fragment also gets the SUBJECT_IDS extra. The close button calls onViewClicked,
 * which finishes the activity; the other BaseActivity callbacks do nothing here.
 */
package com.quaretor.gold.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.GuideChooseLessonOne;
import com.quaretor.gold.fragment.GuideChooseLessonTwo;
import com.quaretor.gold.util.Constant;

/**
 * 学习规程添加的跳转页面
 */
public class LearningAddActivity extends BaseActivity {


    FrameLayout guideChooseLessonFragment;

    //选择科目
    private GuideChooseLessonOne guideChooseLessonFragmentOne;
    //选择方向
    private GuideChooseLessonTwo guideChooseLessonFragmentTwo;


    //页面切换
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;

    private int learningFlag;

    @Override
    public void applyResult() {

    }

    @Override
    protected void initData() {
        // The flag is 0 when the extra is absent; if the value matches neither constant below,
        // neither branch runs and the container stays empty.
        learningFlag = getIntent().getIntExtra(Constant.LEARNING_FLAG, 0);

        supportFragmentManager = getSupportFragmentManager();
        // The transaction is begun before the branch and committed only inside one, so each call
        // adds at most one fragment.
        fragmentTransaction = supportFragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putInt(Constant.LEARNING_FLAG, learningFlag);

        if (learningFlag == Constant.LEARNING_SUB) {
            guideChooseLessonFragmentOne = new GuideChooseLessonOne();
            guideChooseLessonFragmentOne.setArguments(bundle);
            fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentOne).commit();
        } else if (learningFlag == Constant.LEARNING_SUB_CHILD) {
            // Only the child-subject step needs the already chosen subject ids, so only this
            // branch copies them into the arguments.
            String subjectIds = getIntent().getStringExtra(Constant.SUBJECT_IDS);
            bundle.putString(Constant.SUBJECT_IDS,subjectIds);
            guideChooseLessonFragmentTwo = new GuideChooseLessonTwo();
            guideChooseLessonFragmentTwo.setArguments(bundle);
            fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentTwo).commit();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_add;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String data) {

    }


    /**
     * Bound to the close view by the view binding class.
     */
    public void onViewClicked() {
        finish();
    }
}
