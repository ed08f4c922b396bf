/*
 * Lets the user choose OSCE or MCQ assessment and opens the next screen for that choice. In
 * initData, the boolean intent extra "startAssessment" sets both labels and decides whether a tap
 * starts an assessment or opens its records. Before navigating, each tap writes the chosen type
 * into preferences under Constant.AssessmentType, storing 0 for OSCE and 1 for MCQ.
 */
package com.quaretor.gold.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.AssessmentActivity;
import com.quaretor.gold.activity.AssessmentRecordActivity;
import com.quaretor.gold.activity.StartMCQAssessmentActivity;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

/**
 * 考核类型选择
 */
public class AssessmentSwitchActivity extends BaseActivity {
    @BindView(R.id.tv_osce_recording)
    TextView tvOsceRecording;
    @BindView(R.id.tv_mcq_recording)
    TextView tvMcqRecording;

    /**
     * Read once from the launching intent. If the extra is absent it is false, which selects the
     * record-viewing labels and destinations.
     */
    boolean startAssessment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_swith;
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
        startAssessment = getIntent().getBooleanExtra("startAssessment", false);
        // For example, true shows "OSCE考核" and "MCQ考核", while false shows the same labels with
        // "记录" appended.
        tvOsceRecording.setText(startAssessment ? "OSCE考核" : "OSCE考核记录");
        tvMcqRecording.setText(startAssessment ? "MCQ考核" : "MCQ考核记录");
    }

    @OnClick({R.id.iv_back, R.id.tv_osce_recording, R.id.tv_mcq_recording})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_osce_recording:
                // The OSCE choice stores 0 before either activity opens, so the type is saved
                // whichever mode is active.
                PreferencesUtils.putInt(context, Constant.AssessmentType, 0);
                if (startAssessment)
                    startActivity(new Intent(this, AssessmentActivity.class));
                else
                    startActivity(new Intent(this, AssessmentRecordActivity.class));
                break;

            case R.id.tv_mcq_recording:
                // The MCQ choice stores 1. If startAssessment is true this opens
                // StartMCQAssessmentActivity; if false it opens AssessmentMCQActivity.
                PreferencesUtils.putInt(context, Constant.AssessmentType, 1);
                if (startAssessment)
                    startActivity(new Intent(this, StartMCQAssessmentActivity.class));
                else
                    startActivity(new Intent(this, AssessmentMCQActivity.class));
                break;
        }
    }
}
