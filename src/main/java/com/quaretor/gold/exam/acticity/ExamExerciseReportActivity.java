/*
 * Shows the report for one finished exam record and lets the user review answers or start again.
 * initData reads the record id and exam type from the intent, asks the presenter for the report,
 * and adjusts labels by type. The presenter then calls back showDataSuccess, which fills the
 * score, accuracy ring, time, right count, knowledge points and a six-column answer card, and
 * replaces recordId with the returned record's id. Tapping a card cell makes setExamQuestion fetch
 * every page of questions, post them as a sticky event and open the analysis screen at that cell.
 * Restart requests go through startAgainExam and come back to showExam.
 */
package com.quaretor.gold.exam.acticity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.base.AppManager;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.exam.adapter.ExamReportAdapter;
import com.quaretor.gold.exam.contract.ExamReportContract;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.DataEvent;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamReportQuestionEntity;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.exam.presenter.ExamReportPresenter;
import com.quaretor.gold.exam.view.CompletedView;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.MathUtils;
import com.quaretor.gold.util.TimeUtils;
import com.zzhoujay.richtext.RichText;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ExamExerciseReportActivity extends BaseActivity<ExamReportPresenter, SelfEvaluationEntity> implements ExamReportContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tasks_view)
    CompletedView tasksView;
    @BindView(R.id.exam_report_percent)
    TextView examReportPercent;
    @BindView(R.id.exam_report_time)
    TextView examReportTime;
    @BindView(R.id.exam_report_right_count)
    TextView examReportRightCount;
    @BindView(R.id.gridView)
    RecyclerView examReportRecyclerView;
    @BindView(R.id.exam_report_sites)
    TextView examReportSites;
    @BindView(R.id.exam_report_again_tv)
    TextView examReportAgainTv;
    @BindView(R.id.exam_report_titleName)
    TextView examReportTitleName;
    @BindView(R.id.exam_exam_flag)
    TextView examExamFlag;
    @BindView(R.id.exam_percent_flag)
    TextView examPercentFlag;
    @BindView(R.id.exam_report_user_score)
    TextView examReportUserScore;
    @BindView(R.id.exam_report_user_score_layout)
    LinearLayout examReportUserScoreLayout;
    @BindView(R.id.exam_report_record)
    LinearLayout exam_report_record;

    private ExamReportPresenter examReportPresenter;
    /**
     * Set in initData only when not opened from the analysis screen; otherwise it stays 0 until
     * showDataSuccess copies the returned record id. Reload, restart and question requests all
     * send it.
     */
    private int recordId;
    private SelfEvaluationEntity datas;
    /**
     * Read from the intent with default 0. Values 1 to 4 pick the labels and the restart
     * behaviour; any other value keeps the layout's defaults, and the restart button then does
     * nothing.
     */
    private int examType;

    // 配置答题卡所需参数
    List<ExamQuestionEntity.EntityBean.ListBean> questionData = new ArrayList<>();
    /**
     * Zero-based index of the tapped card cell, kept until the last question page arrives.
     */
    private int pos;
    /**
     * Next page to request. onItemClick resets it to 1, and setExamQuestion advances it.
     */
    private int pagerCurrentPage = 1;
    private boolean isAnalysisFrom;
    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_report_stateView);
    }

    @Override
    protected void reloadActivity() {
        // Before showDataSuccess has run on the analysis path, recordId is still 0, so this
        // requests record "0".
        examReportPresenter.getExamReport(String.valueOf(recordId));
    }

    @Override
    public void applyResult() {

    }

    @Override
    public ExamReportPresenter getPresenter() {
        // Stores the new presenter in examReportPresenter, which initView and initData use
        // directly.
        return examReportPresenter = new ExamReportPresenter(this);
    }

    @Override
    protected void initView() {
        examReportPresenter.attachView(this, this);
        // Six columns with scrolling turned off in both directions, so the answer card does not
        // scroll by itself; 30 questions lay out as 5 rows of 6.
        examReportRecyclerView.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Sets up RichText's cache before showDataSuccess renders the knowledge points with it;
        // unRegisterSomething releases it with recycle.
        RichText.initCacheDir(this);
    }

    @Override
    protected void initData() {

        // The analysis path passes the intent's id straight to the request without storing it. The
        // normal path stores it and closes ExamBeginAcitivity through AppManager before
        // requesting.
        isAnalysisFrom = getIntent().getBooleanExtra(Constant.ANALYSIS_TO_REPORT, false);
        if (isAnalysisFrom){
            examReportPresenter.getExamReport(String.valueOf(getIntent().getIntExtra(Constant.EXAM_RECORD_ID, 0)));
        }else {
            recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, 0);
            AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
            examReportPresenter.getExamReport(String.valueOf(recordId));
        }

        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);

        // Runs before the report arrives; showDataSuccess later reads the same examType to choose
        // what the large label shows.
        changeReportUI(examType);

    }

    /**
     * Types 2 and 3 only reveal the score row. Type 1 also switches the title, the restart text
     * and both flags to score wording. Type 4 uses the free-paper restart text. There is no
     * default case.
     */
    private void changeReportUI(int examType){
        switch (examType){
            case 2:
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                examReportTitleName.setText(getString(R.string.exam_report));
                examReportAgainTv.setText(getString(R.string.exam_again));
                examExamFlag.setText("得分");
                examPercentFlag.setText("分");
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                examReportAgainTv.setText(getString(R.string.exam_again_free));
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void showDataSuccess(SelfEvaluationEntity datas) {

        this.datas = datas;

        SelfEvaluationEntity.EntityBean.ExamRecordBean examRecord = datas.getEntity().getExamRecord();
        // From here on recordId comes from the server, so later requests use the real id even on
        // the analysis path.
        recordId = datas.getEntity().getExamRecord().getId();

        examReportTitleName.setText("[" + examRecord.getName() + "]" + "报告");
        // Type 1 shows the raw user score in the large label; every other type shows accuracy
        // rounded to zero decimals. Both fill the same "user/total" text, e.g. 8 and 10 give
        // "8分/10分".
        if (examType == 1){
            examReportPercent.setText(String.valueOf(examRecord.getUserScore()));
            examReportUserScore.setText(MessageFormat.format("{0}分/{1}分", examRecord.getUserScore(), examRecord.getScore()));
        }else {
            examReportPercent.setText(MathUtils.setScale(examRecord.getAccuracy(), 0));
            examReportUserScore.setText(MessageFormat.format("{0}分/{1}分", examRecord.getUserScore(), examRecord.getScore()));
        }


        // The ring gets the int accuracy as is, while the text label is rounded to zero decimals by
        // MathUtils.
        tasksView.setProgress(examRecord.getAccuracy());
        // The exam time is multiplied by 1000 before formatting, so 90 becomes 90000.
        examReportTime.setText(TimeUtils.formateDuration(examRecord.getExamTime() * 1000));
        examReportRightCount.setText(String.valueOf(examRecord.getRightNum()));
        // LinkedHashMap keeps insertion order, so the points appear in the order they were put in,
        // one value per line, and the keys are ignored. A null or empty map leaves the label as it
        // was.
        LinkedHashMap<String, String> allPointMap = examRecord.getAllPointMap();
        if (allPointMap != null && !allPointMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = allPointMap.entrySet();
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : entries) {
                sb.append(entry.getValue());
                sb.append("\n");
            }
            RichText.from(sb.toString()).into(examReportSites);
        }

        // Builds one grid entity per card entry, carrying only the question score and user score.
        // Grid position i therefore matches the pos that onItemClick receives.
        List<SelfEvaluationEntity.EntityBean.CardDataBean.CardDataListBean> cardDataList = datas.getEntity().getCardData().getCardDataList();

        List<ExamReportQuestionEntity> list = new ArrayList<>();
        for (int i = 0; i < cardDataList.size(); i++) {
            ExamReportQuestionEntity entity = new ExamReportQuestionEntity();
            entity.setScore(cardDataList.get(i).getQuestionScore());
            entity.setUserScore(cardDataList.get(i).getUserScore());
            list.add(entity);
        }

        ExamReportAdapter adapter = new ExamReportAdapter(R.layout.item_exam_report_option, list);
        adapter.setOnItemClickListener(this);
        examReportRecyclerView.setAdapter(adapter);


    }

    @Override
    public void showDataError(String tag) {
        // Shows the tag text as a short toast.
        showShortToast(tag);
    }

    @Override
    public void unRegisterSomething() {
        RichText.recycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_exercise_report;
    }

    @Override
    public void setAdapter() {

    }

    @OnClick({R.id.exam_report_record, R.id.exam_report_back, R.id.exam_report_again, R.id.exam_report_fifteen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_report_again:
                // The presenter answers through showExam, which opens the new exam and closes this
                // screen.
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case R.id.exam_report_record:
                startActivity(ExamMyHistoryActivity.class);
                finish();
                break;
            case R.id.exam_report_back:
                finish();
                break;
            case R.id.exam_report_fifteen:
                examTypeClick();
                break;
        }
    }

    /**
     * Types 2 and 3 restart the same record through the presenter. Types 1 and 4 open the
     * real-topic or free-paper screen and close this one. Any other type does nothing.
     */
    private void examTypeClick() {
        switch (examType){
            case 2:
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case 3:
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case 1:
                startActivity(ExamRealTopicTestActivity.class);
                finish();
                break;
            case 4:
                startActivity(ExamFreeTestPaperActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        this.pos = pos;
        pagerCurrentPage = 1;
        questionData.clear();
        mPresenter.getExamQuestion(examType, recordId, pagerCurrentPage);
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        questionData.addAll(entity.getEntity().getList());
        // Appends each page and requests the next until the page count is reached. With 3 pages it
        // requests 1, 2 and 3, then opens the analysis. With 0 or 1 pages it opens after the first
        // response.
        if (pagerCurrentPage < entity.getEntity().getPages()) {
            pagerCurrentPage++;
            mPresenter.getExamQuestion(examType, recordId, pagerCurrentPage);
        } else {
            Bundle bundle = new Bundle();
            // A sticky post keeps the list available to the analysis screen after it starts. The
            // index is 1-based, so tapping the third cell (pos 2) sends 3.
            EventBus.getDefault().postSticky(new DataEvent(questionData));
            bundle.putInt(Constant.EXAM_QUESTION_INDEX, pos + 1);
            bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
            bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
            startActivity(ExamAnalysisActivity.class, bundle);
        }
    }

    @Override
    public void showExam(CreateCustomExamEntity data) {
        // Opens the newly created exam with the returned entity and closes the report.
        ExamBeginAcitivity.start(this, data.getEntity());
        finish();
    }


}
