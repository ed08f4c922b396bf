/*
 * Lets the user activate several courses of a bought bundle at once. initData reads the record id
 * and course id from the intent and asks the presenter for the list. showDataSuccess fills a
 * multi-choice list and a parallel courseIds list in the same order. activate maps the checked
 * positions back to ids and sends them joined by commas, and a successful activation finishes with
 * RESULT_OK.
 */
package com.quaretor.gold.activity;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.ActivationCourseContract;
import com.quaretor.gold.entity.ActivationEntity;
import com.quaretor.gold.presenter.ActivationCoursePresenter;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活课程: a bought combination course lets the user pick which of its courses to activate.
 * Extras: ORDER_NUM (the buy record id), COURSE_NAME, COURSEID. The courses come from the
 * presenter; the ticked ones are activated together.
 */
public class ActivationCourseActivity extends BaseActivity<ActivationCoursePresenter, ActivationEntity>
        implements ActivationCourseContract.View {
    private ActivationCoursePresenter activationCoursePresenter;
    private ListView courseList;
    private TextView activate;
    /**
     * Index i holds the id of the row at list position i; the two must stay in step, because
     * activate looks ids up by position.
     */
    private final List<String> courseIds = new ArrayList<>();
    private String recordId;
    private String courseId;

    @Override
    public ActivationCoursePresenter getPresenter() {
        if (activationCoursePresenter == null) {
            activationCoursePresenter = new ActivationCoursePresenter(this);
        }
        return activationCoursePresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activation_course_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_course;
    }

    @Override
    protected void reloadActivity() {
        // Repeats the request made in initData, so it depends on courseId and recordId already
        // being set.
        activationCoursePresenter.getActivationList(courseId, recordId);
    }

    @Override
    protected void initView() {
        courseList = findViewById(R.id.activation_course_list);
        activate = findViewById(R.id.activation_course_submit);
        courseList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.activation_course_back).setOnClickListener(v -> finish());
        activate.setOnClickListener(v -> activate());
    }

    @Override
    protected void initData() {
        // The record extra may be of any type and is turned into text with String.valueOf; a
        // missing extra or a missing bundle gives an empty id.
        Object record = getIntent().getExtras() == null ? null : getIntent().getExtras().get(Constant.ORDER_NUM);
        recordId = record == null ? "" : String.valueOf(record);
        // A missing COURSEID extra becomes the string "0".
        courseId = String.valueOf(getIntent().getIntExtra(Constant.COURSEID, 0));
        String name = getIntent().getStringExtra(Constant.COURSE_NAME);
        ((TextView) findViewById(R.id.activation_course_title)).setText(TextUtils.isEmpty(name) ? "激活课程" : name);
        // Uses the field that getPresenter fills, so getPresenter must already have been called
        // when initData runs.
        activationCoursePresenter.attachView(this, this);
        activationCoursePresenter.getActivationList(courseId, recordId);
    }

    @Override
    public void showDataSuccess(ActivationEntity entity) {
        List<String> names = new ArrayList<>();
        courseIds.clear();
        // Both lists are rebuilt together, so the names and ids keep matching positions.
        for (ActivationEntity.CourseBean course : entity.getEntity()) {
            names.add(course.getCourseName());
            courseIds.add(String.valueOf(course.getId()));
        }
        courseList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void activate() {
        SparseBooleanArray checked = courseList.getCheckedItemPositions();
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < courseIds.size(); i++) {
            // The null check covers a list with no checked state, and only positions below
            // courseIds.size() are read.
            if (checked != null && checked.get(i)) {
                picked.add(courseIds.get(i));
            }
        }
        if (picked.isEmpty()) {
            showShortToast("请选择要激活的课程");
            return;
        }
        // Example: with ids 11, 12 and 13 and rows 0 and 2 checked, the presenter gets "11,13" and
        // the record id.
        activationCoursePresenter.activationComb(TextUtils.join(",", picked), recordId);
    }

    @Override
    public void onActivationSuccess(String message) {
        showShortToast(TextUtils.isEmpty(message) ? "激活成功" : message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }
}
