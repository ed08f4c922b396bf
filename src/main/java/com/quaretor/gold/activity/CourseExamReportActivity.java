package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.BeanReader;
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
        return null;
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
        courseExamReportListView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        courseExamReportPresenter.attachView(this, this);
        load();
    }

    private void load() {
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
        String userScore = BeanReader.text(report, "entity.examRecord.userScore");
        String score = BeanReader.text(report, "entity.examRecord.score");
        courseExamReportScore.setText(TextUtils.isEmpty(userScore) ? "0" : userScore);
        courseExamReportScoreDetail.setText("正确率 " + Math.round(BeanReader.number(report, "entity.examRecord.accuracy", 0))
                + "%" + (TextUtils.isEmpty(score) ? "" : "  总分 " + score));
        long seconds = (long) BeanReader.number(report, "entity.examRecord.examTime", 0);
        courseExamReportTime.setText("用时 " + TimeUtils.formateDuration(seconds * 1000));
        String name = BeanReader.text(report, "entity.examRecord.name");
        courseExamReportTest.setText(name);
    }

    @Override
    public void showDataError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    public void onViewClicked(View view) {
        // All three leave the report: back and "继续学习" return to the course, "重新练习" lets the
        // course screen start the exercise again.
        if (view.getId() == R.id.course_exam_report_again) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
