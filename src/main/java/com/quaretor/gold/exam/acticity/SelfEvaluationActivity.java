/*
 * Downloads every page of an exam record's questions when the user taps the evaluation button,
 * then hands them to ExamAnalysisActivity. initData closes ExamBeginAcitivity, attaches the
 * presenter and reads the record id and exam type from the intent. onViewClicked requests the
 * current page, and setExamQuestion keeps requesting the next page until the last one has arrived.
 * The collected list travels as a sticky DataEvent, while the ids and flags go in a Bundle.
 */
package com.quaretor.gold.exam.acticity;

import android.os.Bundle;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.AppManager;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.contract.ExamReportContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.DataEvent;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.exam.presenter.ExamReportPresenter;
import com.quaretor.gold.util.Constant;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelfEvaluationActivity extends BaseActivity<ExamReportPresenter, SelfEvaluationEntity> implements ExamReportContract.View {
    private List<SelfEvaluationEntity.EntityBean.CardDataBean.CardDataListBean> cardDataList;

    /**
     * Accumulates questions across pages in arrival order; no code here ever clears it.
     */
    List<ExamQuestionEntity.EntityBean.ListBean> questionData = new ArrayList<>();
    private SelfEvaluationEntity datas;
    private ExamReportPresenter examReportPresenter;
    private int recordId;
    private int examType;
    /**
     * 1-based page index, advanced only in setExamQuestion.
     */
    private int pagerCurrentPage = 1;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_self_evaluation);
    }

    @Override
    protected void initData() {
        AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
        examReportPresenter.attachView(this, this);
        RichText.initCacheDir(this);
        // Both values default to 0 when the launching intent lacks the extras.
        recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, 0);
        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);
    }

    @Override
    public ExamReportPresenter getPresenter() {
        examReportPresenter = new ExamReportPresenter(this);
        return examReportPresenter;
    }


    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showDataSuccess(SelfEvaluationEntity datas) {
        this.datas = datas;
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Override
    public void showExam(CreateCustomExamEntity datas) {

    }

    public void onViewClicked() {
        examReportPresenter.getExamQuestion(examType,recordId,pagerCurrentPage);
    }

    @Override
    public void applyResult() {

    }

    /**
     * Example with getPages() of 3: page 1 arrives and 1 < 3, so page 2 is requested; page 2 leads
     * to page 3; at page 3 the test fails and the questions from all three pages are passed on.
     */
    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        questionData.addAll(entity.getEntity().getList());
        // Keep requesting pages until all questions are loaded, then open the analysis
        if (pagerCurrentPage < entity.getEntity().getPages()){
            pagerCurrentPage++;
            examReportPresenter.getExamQuestion(examType,recordId,pagerCurrentPage);
        }else {
            Bundle bundle=new Bundle();
            // Being sticky, the event stays available to a subscriber that registers after this
            // post.
            EventBus.getDefault().postSticky(new DataEvent(questionData));
            bundle.putInt(Constant.EXAM_TYPE_KEY,examType);
            bundle.putBoolean(Constant.HISTORY_TO_ANALYSIS,true);
            bundle.putInt(Constant.EXAM_RECORD_ID,recordId);
            bundle.putBoolean(Constant.EXAM_EVAL_KEY,true);
            startActivity(ExamAnalysisActivity.class,bundle);
            showContentView();
            // Finishing means that going back from the analysis screen does not return here.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_evaluation;
    }
}
