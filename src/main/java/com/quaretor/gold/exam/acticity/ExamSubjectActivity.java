/*
 * Shows a two-level list of subjects and their child subjects, and opens a practice or error-test
 * screen when a child entry is tapped, depending on the "type" extra passed to start. The
 * presenter created in getPresenter is attached in initView. It loads the subjects from initData
 * and reloadActivity. showDataSuccess flattens the response with generateDatas into a fresh
 * adapter and expands every group.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ExamSubjectAdapter;
import com.quaretor.gold.exam.contract.ExamSitesContract;
import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.exam.presenter.ExamSitesPresenter;

import java.util.ArrayList;
import java.util.List;

public class ExamSubjectActivity extends BaseActivity<ExamSitesPresenter, ExamSelectSubject> implements ExamSitesContract.View, ExamSubjectAdapter.OnLoreIdClickListener {

    RecyclerView examSitesRecyclerView;
    TextView tvTitle;
    private LinearLayoutManager manager;
    private ArrayList<MultiItemEntity> leveloneDatas;
    private ExamSubjectAdapter examSubjectAdapter;
    private Bundle bundle;
    private ExamSitesPresenter examSitesPresenter;

    /**
     * Type 1 later leads to ExamPracticeActivity; any other value, or a missing extra, leads to
     * ExamErrorTestActivity.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ExamSubjectActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    protected void reloadActivity() {
        // Retry path that repeats the same request as initData.
        examSitesPresenter.getExamSubject();
    }

    @Override
    public ExamSitesPresenter getPresenter() {
        // initView, initData and reloadActivity all dereference this field, so they rely on it
        // having been assigned here first.
        examSitesPresenter = new ExamSitesPresenter(this);
        return examSitesPresenter;
    }

    @Override
    protected void initView() {
        bundle = new Bundle();
        examSitesPresenter.attachView(this, this);
        manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);

        tvTitle.setText("选择专业");
    }


    @Override
    protected void initData() {
        examSitesPresenter.getExamSubject();
    }


    @Override
    public void showDataSuccess(ExamSelectSubject datas) {
        // A new adapter is built for each successful load rather than updating the old one.
        // expandAll runs last, after the adapter holds its data, so every group row shows its
        // children.
        ArrayList<MultiItemEntity> data = generateDatas(datas);
        examSubjectAdapter = new ExamSubjectAdapter(data);
        examSubjectAdapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(examSubjectAdapter);
        examSitesRecyclerView.setLayoutManager(manager);
        examSubjectAdapter.expandAll();
    }


    /**
     * Returns the same list instance on every call, cleared and refilled with only the top-level
     * entries; child rows come from each entry's sub-items. If getEntity() returns null,
     * entity.size() throws a NullPointerException.
     */
    private ArrayList<MultiItemEntity> generateDatas(ExamSelectSubject datas) {
        if (leveloneDatas == null) {
            leveloneDatas = new ArrayList<>();
        } else {
            leveloneDatas.clear();
        }
        List<ExamSelectSubject.EntityBean> entity = datas.getEntity();
        for (int i = 0; i < entity.size(); i++) {
            leveloneDatas.add(entity.get(i));
            // Child subjects are attached only once, so a reload does not duplicate them
            if (entity.get(i).getChildSubjectList() != null && !entity.get(i).hasSubItem()) {
                // For example, an entry with three children gets three sub-items on its first
                // pass; a later pass over that same object sees hasSubItem true and keeps the
                // three.
                for (int j = 0; j < entity.get(i).getChildSubjectList().size(); j++) {
                    entity.get(i).addSubItem(entity.get(i).getChildSubjectList().get(j));
                }
            }
        }

        return leveloneDatas;
    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showSetSubjectSuccess(ExamSelectSubject datas) {

    }

    @Override
    public void applyResult() {

    }


    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoreIdClick(int nodeId, int id) {
        // The extra is read at click time; a missing extra defaults to 0, which takes the
        // error-test branch. The clicked id is sent on as a string and nodeId is not used.
        if (getIntent().getIntExtra("type", 0) == 1) {
            ExamPracticeActivity.start(this, String.valueOf(id));
        } else {
            ExamErrorTestActivity.start(this, String.valueOf(id));
        }

    }
}
