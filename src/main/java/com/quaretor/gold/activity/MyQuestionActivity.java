/*
 * Shows a user's questions or answers as swipeable tabs. start() records in the intent whether the
 * caller is the personal-center page, and initView reads that flag back to choose the tab titles,
 * fragments and header state before attaching them to the pager and tab strip. The view fields are
 * filled by the view binding before use, and one click handler serves three bound views.
 */
package com.quaretor.gold.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.StudyTabFragmentAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.MyQuestionFragment;
import com.quaretor.gold.fragment.QuestionListFragment;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;

public class MyQuestionActivity extends BaseActivity {

    private ArrayList titleNameList;
    private ArrayList fmList;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    /**
     * Set from the "FROM" extra in initTablayout; false when the extra is absent.
     */
    private boolean fromPersonalCenterPage = false;

    /**
     * Puts personCenter under "FROM", the key initTablayout reads, so the two must stay in step.
     */
    public static void start(Context context, boolean personCenter) {
        Intent intent = new Intent(context, MyQuestionActivity.class);
        intent.putExtra("FROM", personCenter);
        context.startActivity(intent);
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
        return R.layout.activity_my_question;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }


    @Override
    protected void initView() {
        initTablayout();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }


    private void initTablayout() {
        fromPersonalCenterPage = getIntent().getBooleanExtra("FROM", false);
        titleNameList = new ArrayList();
        fmList = new ArrayList();
        String[] stringArray;
        // Personal-center mode hides the create-question button, retitles the page and builds
        // three tabs from my_question_tab2, whose first three entries must exist. The fragments
        // get question types 1, 2 and 4 in that order and are matched to the titles by position.
        if (fromPersonalCenterPage) {
            createQus.setVisibility(View.GONE);
            title.setText("我的回答");
            stringArray = getResources().getStringArray(R.array.my_question_tab2);
            titleNameList.add(stringArray[0]);
            titleNameList.add(stringArray[1]);
            titleNameList.add(stringArray[2]);

            fmList.add(createQuestionFragment(1));
            fmList.add(createQuestionFragment(2));
            fmList.add(createQuestionFragment(4));
        } else {
            // Otherwise there are two tabs: a question list first and a type-1 MyQuestionFragment
            // second. my_question_tab needs at least two entries.
            stringArray = getResources().getStringArray(R.array.my_question_tab);
            titleNameList.add(stringArray[0]);
            titleNameList.add(stringArray[1]);

            fmList.add(questionListFragment());
            fmList.add(createQuestionFragment(1));
        }


        // The adapter is made only on the first call; a later call would keep the adapter built
        // with the earlier lists.
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(
                    getSupportFragmentManager(), fmList, titleNameList);
        }
        qaViewpager.setAdapter(studyTabFragmentAdapter);
        qaTablayout.setViewPager(qaViewpager);
    }

    /**
     * Each tab fragment reads its type from the Constant.QUESTION_TYPE argument.
     */
    private MyQuestionFragment createQuestionFragment(int type) {
        MyQuestionFragment questionFragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.QUESTION_TYPE, type);
        questionFragment.setArguments(bundle);
        return questionFragment;
    }

    /**
     * Arguments are set to an empty bundle, so the fragment gets a non-null bundle with no keys.
     */
    private QuestionListFragment questionListFragment() {
        QuestionListFragment questionListFragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        questionListFragment.setArguments(bundle);
        return questionListFragment;
    }

    /**
     * Package-visible so the view binding can assign them; they are null until it runs and null
     * again after unbind.
     */
    SlidingTabLayout qaTablayout;
    ViewPager qaViewpager;
    TextView title;
    ImageView createQus;

    /**
     * The view binding dispatches the three clickable ids here; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_create_question:
                startActivity(CreateQuestionActivity.class);
                break;
            case R.id.my_qa_back:
                finish();
                break;
            case R.id.qus_more_gains:
                startActivity(QaGainsActivity.class);
                break;

        }
    }

}
