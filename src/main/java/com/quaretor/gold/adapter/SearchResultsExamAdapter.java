/*
 * Binds an exam-paper search result with its name, the first listed subject or a placeholder, and
 * a one-line summary of the question count and total score.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SearchResultsEntity;

public class SearchResultsExamAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.ExamPaperListBean, BaseViewHolder> {
	public SearchResultsExamAdapter() {
		super(R.layout.item_search_results_exam);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.ExamPaperListBean item) {
		helper.setText(R.id.itemExamName, item.getName());
		if (item.getSubjectList() != null && !item.getSubjectList().isEmpty()) {
			// Only the first subject is shown, even when several are listed.
			helper.setText(R.id.itemExamSubject, item.getSubjectList().get(0).getSubjectName());
		} else {
			helper.setText(R.id.itemExamSubject, "无所属专业");
		}
		// The count and score are inserted as Java prints them, between the dot separators and the
		// fixed labels.
		helper.setText(R.id.itemExamOverview, " · " + item.getQuestionCount() + "道题 · 总分" + item.getScore());
	}
}
