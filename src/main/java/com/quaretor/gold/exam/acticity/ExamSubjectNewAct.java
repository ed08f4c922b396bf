/*
 * Lets the user pick a subject from a two-level list and submit it through the presenter's
 * setSubject, instead of opening an exam screen. Loading works through the presenter made in
 * getPresenter, which is attached in initView; getExamSubject runs from initData and
 * reloadActivity, and showDataSuccess fills a new, fully expanded adapter from generateDatas.
 * showSetSubjectSuccess returns RESULT_OK and closes on success, or shows the response message as
 * a toast otherwise. The header has a back control and a tips control; the tips control opens a
 * dialog whose settings action starts LearningActivity.
 */
package com.quaretor.gold.exam.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.LearningActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ExamSubjectAdapter;
import com.quaretor.gold.exam.contract.ExamSitesContract;
import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.exam.presenter.ExamSitesPresenter;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.ExamSubjectTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ExamSubjectNewAct extends BaseActivity<ExamSitesPresenter, ExamSelectSubject> implements ExamSitesContract.View, ExamSubjectAdapter.OnLoreIdClickListener {

    RecyclerView examSitesRecyclerView;
    TextView tvTitle;
    private LinearLayoutManager manager;
    private ArrayList<MultiItemEntity> leveloneDatas;
    private ExamSubjectAdapter examSubjectAdapter;
    private Bundle bundle;
    private ExamSitesPresenter examSitesPresenter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ExamSubjectNewAct.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    protected void reloadActivity() {
        examSitesPresenter.getExamSubject();
    }

    @Override
    public ExamSitesPresenter getPresenter() {
        examSitesPresenter = new ExamSitesPresenter(this);
        return examSitesPresenter;
    }

    @Override
    protected void initView() {
        bundle = new Bundle();
        // Depends on getPresenter having assigned examSitesPresenter; otherwise this call throws a
        // NullPointerException.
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
        ArrayList<MultiItemEntity> data = generateDatas(datas);
        // Each load replaces the adapter. expandAll must come after the adapter has its data so
        // that every group shows its children.
        examSubjectAdapter = new ExamSubjectAdapter(data);
        examSubjectAdapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(examSubjectAdapter);
        examSitesRecyclerView.setLayoutManager(manager);
        examSubjectAdapter.expandAll();
    }


    /**
     * Reuses one list instance, cleared on each call, which holds only the top-level entries;
     * children are attached as sub-items of those entries. A null entity list would throw at
     * entity.size().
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
        // On success, a caller waiting for a result receives RESULT_OK and this screen closes. On
        // failure the screen stays open with the response message shown, so the user can choose
        // again.
        if(datas.isSuccess()){
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            ToastUtil.show(datas.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void applyResult() {

    }


    public void onViewClicked(View view) {
        // One handler serves both header controls and tells them apart by view id; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.exam_sites_back:
                finish();
                break;
            case R.id.exam_tips:
                ExamSubjectTipsDialog examSubjectTipsDialog=new ExamSubjectTipsDialog();
                // The lambda implements the dialog's settings callback and opens LearningActivity
                // through the startActivity overload that takes a class.
                examSubjectTipsDialog.setOnSettingClickListener(()->startActivity(LearningActivity.class));
                examSubjectTipsDialog.show(getSupportFragmentManager(),"ExamTipsDialog");
                break;
        }
    }

    @Override
    public void onLoreIdClick(int nodeId, int id) {
        // Both ids go to the presenter as strings, with nodeId first. ExamSubjectActivity, by
        // contrast, uses only id.
        examSitesPresenter.setSubject(String.valueOf(nodeId), String.valueOf(id));
    }
}
