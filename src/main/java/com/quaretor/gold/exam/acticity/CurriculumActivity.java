/*
 * Lists exam subjects in a vertical RecyclerView and returns RESULT_OK to its caller when one is
 * tapped. The presenter is created in getPresenter and kept in a field that initView, initData and
 * reloadActivity all use, so getPresenter has to run before them. A successful getExamSubject
 * request reaches showSetSubjectSuccess, which swaps in the adapter's data. Clicks on back and
 * tips reach onViewClicked through the binding class.
 */
package com.quaretor.gold.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LearningActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.entity.CourseCategoryBean;
import com.quaretor.gold.exam.adapter.CurriculumAdapter;
import com.quaretor.gold.exam.contract.CurriculumContract;
import com.quaretor.gold.exam.presenter.CurriculumPresenter;
import com.quaretor.gold.widget.ExamSubjectTipsDialog;

import java.util.List;

/**
 * 选择专业
 */
public class CurriculumActivity extends BaseActivity<CurriculumPresenter, CourseCategoryBean> implements CurriculumContract.View {


    /**
     * Assigned by CurriculumActivity_ViewBinding, so both views are null until that binding runs
     * and again after unbind.
     */
    RecyclerView examSitesRecyclerView;
    TextView tvTitle;
    private LinearLayoutManager manager;
    private CurriculumAdapter curriculumAdapter;
    private Bundle bundle;
    private CurriculumPresenter curriculumPresenter;

    /**
     * The intent opens this class; the type extra is never read here.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CurriculumActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    public CurriculumPresenter getPresenter() {
        // Each call builds a new presenter and overwrites the field, so later calls use whichever
        // instance was made last.
        curriculumPresenter = new CurriculumPresenter(this);
        return curriculumPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    protected void reloadActivity() {
        curriculumPresenter.getExamSubject();
    }

    @Override
    protected void initView() {
        bundle = new Bundle();
        curriculumPresenter.attachView(this, this);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tvTitle.setText("选择专业");
        examSitesRecyclerView.setLayoutManager(manager);
        // The adapter starts with null data and gets its list later from showSetSubjectSuccess.
        curriculumAdapter = new CurriculumAdapter(R.layout.item_curriculum, null);
        examSitesRecyclerView.setAdapter(curriculumAdapter);

        curriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseCategoryBean.EntityBean entityBean = curriculumAdapter.getData().get(position);
                // setResult is called without an Intent, so only the code RESULT_OK reaches the
                // caller.
                setResult(RESULT_OK);
                finish();

            }
        });

    }

    @Override
    protected void initData() {
        curriculumPresenter.getExamSubject();
    }


    @Override
    public void setAdapter() {

    }


    /**
     * 设置专业成功
     */
    @Override
    public void showSetSubjectSuccess(CourseCategoryBean data) {
        // A null response leaves the current list as it is. A non-null one replaces the whole list
        // with its entity list.
        if (null != data) {
            List<CourseCategoryBean.EntityBean> entity = data.getEntity();
            curriculumAdapter.setNewData(entity);
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_sites_back:
                finish();
                break;

            case R.id.exam_tips:
                ExamSubjectTipsDialog examTipsDialog = new ExamSubjectTipsDialog();
                // The dialog's setting callback opens LearningActivity without finishing this
                // screen.
                examTipsDialog.setOnSettingClickListener(() -> startActivity(LearningActivity.class));
                examTipsDialog.show(getSupportFragmentManager(), "ExamTipsDialog");
                break;
        }
    }
}
