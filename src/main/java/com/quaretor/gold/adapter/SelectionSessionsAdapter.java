/*
 * Renders exam session time slots as cards that show the start-to-end time range, the registered
 * count over the applicant count, and the test date, with a background that marks the chosen slot.
 * The test date comes from the constructor and is the same for every row; the other values come
 * from each slot bean.
 */
package com.quaretor.gold.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ExamineProjectByIdBean;

import java.util.List;

public class SelectionSessionsAdapter extends BaseQuickAdapter<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean, BaseViewHolder> {
	/**
	 * Set once per adapter by the parent session row, so every slot in this list shows the same
	 * test time.
	 */
	private String testTime;
	
	public SelectionSessionsAdapter(int layoutResId, List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean> data, String testTime) {
		super(layoutResId, data);
		this.testTime = testTime;
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean item) {
		RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
		
		int adapterPosition = helper.getAdapterPosition();
		TextView tv_registered = helper.getView(R.id.tv_registered);
		TextView tv_exam_time = helper.getView(R.id.tv_exam_time);
		TextView tv_applicants = helper.getView(R.id.tv_applicants);
		TextView tv_test_time = helper.getView(R.id.tv_test_time);
		
		String examStartTime = item.getExamStartTime();
		String examEndTime = item.getExamEndTime();
		int numberPeopleRegistered = item.getNumberPeopleRegistered();
		int numberApplicants = item.getNumberApplicants();
		// Start and end are joined with a hyphen, so "09:00" and "10:00" give "09:00-10:00".
		tv_exam_time.setText(examStartTime + "-" + examEndTime);
		tv_registered.setText(numberPeopleRegistered + "");
		// The two counts sit in separate views that read together, for example "12" followed by
		// "/30".
		tv_applicants.setText("/" + numberApplicants);
		tv_test_time.setText(testTime);
		
		// Both branches set a background, so a recycled card does not keep the selected look.
		if (item.isChoice() == true) {
			rl_bg.setBackgroundResource(R.drawable.shape_item_sessions);
		} else {
			rl_bg.setBackgroundResource(R.drawable.shape_item_sessions_default);
		}
		
	}
}
