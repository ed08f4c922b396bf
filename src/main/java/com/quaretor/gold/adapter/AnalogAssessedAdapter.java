/*
 * Binds the assessments still to be taken. Each row shows the name, a start time that falls back
 * to the test time, and an end time prefixed with "至". The "剧本信息" button is a child click for the
 * screen to handle.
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
 * Mock assessments waiting to be taken: name and exam time; "剧本信息" opens the script.
 */
public class AnalogAssessedAdapter extends BaseQuickAdapter<PatientExamListBean.EntityBean.ListBean, BaseViewHolder> {

    public AnalogAssessedAdapter(int layoutResId, @Nullable List<PatientExamListBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientExamListBean.EntityBean.ListBean item) {
        helper.setText(R.id.analog_assessed_name, item.getName());
        // When the exam start time is empty, the test time is shown instead.
        helper.setText(R.id.analog_assessed_time, TextUtils.isEmpty(item.getExamStartTime()) ? item.getTestTime() : item.getExamStartTime());
        String analogAssessedEndText = item.getExamEndTime();
        // An end time "X" is shown as "至 X", and an empty one clears the view so a recycled row
        // keeps no old text.
        helper.setText(R.id.analog_assessed_end, TextUtils.isEmpty(analogAssessedEndText) ? "" : "至 " + analogAssessedEndText);
        // The script button reaches the adapter's OnItemChildClickListener with the row position.
        helper.addOnClickListener(R.id.tv_script_information);
    }
}
