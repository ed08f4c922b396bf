/*
 * Binds the assessment projects open for sign-up, showing the name and the count of people
 * registered. The time view is always cleared. The sign-up button is handed to the screen as a
 * child click.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ProjectPageBean;

import java.util.List;

/**
 * Assessment projects open for sign-up: name, places taken and time, with "立即报名".
 */
public class AssessmentDetailAdapter extends BaseQuickAdapter<ProjectPageBean.EntityBean.ListBean, BaseViewHolder> {

    public AssessmentDetailAdapter(int layoutResId, @Nullable List<ProjectPageBean.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectPageBean.EntityBean.ListBean item) {
        helper.setText(R.id.assessment_detail_name, item.getName());
        // A count of 12 shows "已报名 12 人"; the number is concatenated exactly as the getter returns
        // it.
        helper.setText(R.id.assessment_detail_people, "已报名 " + item.getTotalNumberPeopleRegistered() + " 人");
        // The project rows carry no start time; the times are on the sessions.
        helper.setText(R.id.assessment_detail_time, "");
        // The screen's item-child listener starts the sign-up for the row's position.
        helper.addOnClickListener(R.id.tv_sign_up_now);
    }
}
