/*
 * Binds each completed assessment with a name and the first time that is present. The score view
 * is always cleared, and two child-click buttons let the screen open the report or the exam video
 * for the tapped position.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamListPageBean;

import java.util.List;

/**
 * Completed assessments: name, time and score, with the report and the recorded exam video.
 */
public class AssessmentCompletedAdapter extends BaseQuickAdapter<MyExamListPageBean.EntityBean.ListBean, BaseViewHolder> {

    public AssessmentCompletedAdapter(int layoutResId, @Nullable List<MyExamListPageBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamListPageBean.EntityBean.ListBean item) {
        helper.setText(R.id.assessment_completed_name, item.getName());
        // Tries the exam start, then the test time, then the creation time; for example, an empty
        // start with test time "T" shows "T".
        helper.setText(R.id.assessment_completed_time, firstText(item.getExamStartTime(), item.getTestTime(), item.getCreateTime()));
        // The list rows carry no score; it is on the report.
        helper.setText(R.id.assessment_completed_score, "");
        // Both buttons are child clicks, and the screen tells them apart by view id.
        helper.addOnClickListener(R.id.tv_view_report);
        helper.addOnClickListener(R.id.tv_exam_video);
    }

    /** The first non-empty value, or "". */
    private static String firstText(String... values) {
        // Returns the first non-empty value in the order given; with all values empty or null, or
        // with no arguments, it returns "".
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
