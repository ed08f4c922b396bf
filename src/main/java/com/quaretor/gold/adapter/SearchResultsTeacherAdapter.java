/*
 * Binds a teacher search result with the teacher's name, student count and question count. A type
 * badge is shown only for teachers whose question flag is non-zero.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SearchResultsEntity;

public class SearchResultsTeacherAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.TeacherListBean, BaseViewHolder> {
	public SearchResultsTeacherAdapter() {
		super(R.layout.item_search_results_teacher);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.TeacherListBean item) {
		helper.setText(R.id.itemTeacherName, item.getTeacherName());
		helper.setText(R.id.itemStudentNum, "学生数：" + item.getUserNum());
		helper.setText(R.id.itemQusNum, "问题数：" + item.getQuestionNum());
		// Passing false to setGone hides the view, so a flag of 0 hides the badge and any other
		// value, such as 1, shows it.
		if (item.getIsQuestion() == 0) {
			helper.setGone(R.id.itemTeacherType, false);
		} else {
			helper.setGone(R.id.itemTeacherType, true);
		}
	}
}
