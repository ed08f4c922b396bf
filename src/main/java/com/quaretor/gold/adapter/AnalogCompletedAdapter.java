/*
 * Binds the completed assessments as a name and a time, preferring the exam start time over the
 * test time. The score view is cleared on every bind because the row data holds no score.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.PatientExamListBean;

import java.util.List;

/**
 * Completed mock assessments: name, exam time and score.
 */
public class AnalogCompletedAdapter extends BaseQuickAdapter<PatientExamListBean.EntityBean.ListBean, BaseViewHolder> {

    public AnalogCompletedAdapter(int layoutResId, @Nullable List<PatientExamListBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientExamListBean.EntityBean.ListBean item) {
        helper.setText(R.id.analog_completed_name, item.getName());
        // Same fallback as the pending list: the test time is used only when the exam start time
        // is empty.
        helper.setText(R.id.analog_completed_time, TextUtils.isEmpty(item.getExamStartTime()) ? item.getTestTime() : item.getExamStartTime());
        // The list rows carry no score.
        helper.setText(R.id.analog_completed_score, "");
    }
}
