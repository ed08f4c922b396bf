/*
 * Shows one MCQ exam report. initData passes examPaperId and assessmentrecordId from the intent to
 * the presenter, and showDataSuccess writes the name, the test time with its start and end times,
 * and the score as a percentage.
 */
package com.quaretor.gold.main;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.MCQReportContract;
import com.quaretor.gold.entity.MCQReportDataEntity;
import com.quaretor.gold.presenter.MCQReportPresenter;

public class MCQReportActivity extends BaseActivity<MCQReportPresenter,MCQReportDataEntity> implements MCQReportContract.View{

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_assessment_time)
    TextView tvAssessmentTime;

    @BindView(R.id.tv_assessment_score)
    TextView tvAssessmentScore;
    @Override
    public MCQReportPresenter getPresenter() {
        // Stored in the inherited mPresenter field, which initData then attaches to this view.
        mPresenter = new MCQReportPresenter(this);
        return mPresenter;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        mPresenter.attachView(this,this);
        //获取试卷id
        String assessmentrecordId = getIntent().getStringExtra("assessmentrecordId");
        String examPaperId = getIntent().getStringExtra("examPaperId");
        // The paper id comes first and the record id second, the reverse of the order they are
        // read above.
        mPresenter.findMyMcqExamReport(examPaperId,assessmentrecordId);
    }
    @Override
    public void showDataSuccess(MCQReportDataEntity entity) {
        // The entity is used directly, so the presenter must pass a non-null report here.
        tv_name.setText(entity.getName());
        // The text is the test time, two spaces, the start time, " - " and the end time.
        tvAssessmentTime.setText(entity.getTestTime()+"  "+entity.getExamStartTime()+" - "+entity.getExamEndTime());
        // The raw score value with a percent sign added, for example 85 shows "85%".
        tvAssessmentScore.setText(entity.getUserScore()+"%");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mcqreport;
    }
    /**
     * Only the back control is bound, and it simply closes the screen.
     */
    @OnClick({R.id.b_back})
     public void onClick(){
        finish();
    }
}
