/*
 * Loads one exercise record through the presenter, using the EXAM_RECORD_ID extra. When the reply
 * comes, it fills in the score, the accuracy with the total score, the time taken and the test
 * name. initData attaches the view and then calls load, and reloadActivity calls load again.
 * showDataSuccess stores the reply in report before setExamReport reads it. The result list view
 * is hidden in initView.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.CourseExamReportContract;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.presenter.CourseExamReportPresenter;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.TimeUtils;

/**
 * 随堂练习报告: score, accuracy and time of an in-class exercise record (extra EXAM_RECORD_ID).
 * "重新练习" closes the report so the exercise can be taken again; "继续学习" returns to the
 * course. Views are bound by CourseExamReportActivity_ViewBinding.
 */
public class CourseExamReportActivity extends BaseActivity<CourseExamReportPresenter, SelfEvaluationEntity>
        implements CourseExamReportContract.View {
    ImageView toolbarPublicBack;
    TextView toolbarPublicTitle;
    TextView courseExamReportScore;
    TextView courseExamReportScoreDetail;
    TextView courseExamReportTime;
    TextView courseExamReportAgain;
    TextView courseExamReportContinue;
    RecyclerView courseExamReportListView;
    TextView courseExamReportTest;

    private CourseExamReportPresenter courseExamReportPresenter;
    /**
     * The last successful reply; it stays null until the first one arrives, and setExamReport does
     * nothing until then.
     */
    private SelfEvaluationEntity report;

    @Override
    public CourseExamReportPresenter getPresenter() {
        if (courseExamReportPresenter == null) {
            courseExamReportPresenter = new CourseExamReportPresenter(this);
        }
        return courseExamReportPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_exam_report_list_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_report;
    }

    @Override
    protected void reloadActivity() {
        load();
    }

    @Override
    protected void initView() {
        toolbarPublicTitle.setText("练习报告");
        // The list is always hidden; only the summary texts are shown.
        courseExamReportListView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        courseExamReportPresenter.attachView(this, this);
        load();
    }

    private void load() {
        // A missing extra gives 0, so the request is sent with "0".
        courseExamReportPresenter.getExamReport(String.valueOf(getIntent().getIntExtra(Constant.EXAM_RECORD_ID, 0)));
    }

    @Override
    public void showDataSuccess(SelfEvaluationEntity entity) {
        report = entity;
        setExamReport();
    }

    @Override
    public void setExamReport() {
        if (report == null) {
            return;
        }
        // Assumes the reply has an entity with an exam record; a null entity here would throw.
        SelfEvaluationEntity.EntityBean.ExamRecordBean record = report.getEntity().getExamRecord();
        courseExamReportScore.setText(String.valueOf(record.getUserScore()));
        // For example, accuracy 80 and score 100 give "正确率 80%  总分 100".
        courseExamReportScoreDetail.setText("正确率 " + record.getAccuracy() + "%  总分 " + record.getScore());
        long seconds = record.getExamTime();
        // The exam time is in seconds and formateDuration takes milliseconds: 95 s becomes 95000
        // ms.
        courseExamReportTime.setText("用时 " + TimeUtils.formateDuration(seconds * 1000));
        courseExamReportTest.setText(record.getName());
    }

    @Override
    public void showDataError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    /**
     * Only the again button sets RESULT_OK; the back and continue buttons finish with the default
     * result, so the caller can tell them apart.
     */
    public void onViewClicked(View view) {
        // All three leave the report: back and "继续学习" return to the course, "重新练习" lets the
        // course screen start the exercise again.
        if (view.getId() == R.id.course_exam_report_again) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
