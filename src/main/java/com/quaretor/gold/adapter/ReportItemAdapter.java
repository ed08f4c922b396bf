/*
 * Fills one report row per scoring item with the item's list name, total score and rate, each read
 * from the bean and turned into text.
 */
package com.quaretor.gold.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamReportBean;

import java.util.List;

public class ReportItemAdapter extends BaseQuickAdapter<MyExamReportBean.EntityBean.ScoringItemsBean, BaseViewHolder> {
	
	public ReportItemAdapter(int layoutResId, List<MyExamReportBean.EntityBean.ScoringItemsBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, MyExamReportBean.EntityBean.ScoringItemsBean item) {
		TextView tv_list_name = helper.getView(R.id.tv_list_name);
		TextView tv_total_score = helper.getView(R.id.tv_total_score);
		TextView tv_rate = helper.getView(R.id.tv_rate);
		
		String listName = item.getListName();
		double totalScore = item.getTotalScore();
		double rate = item.getRate();
		
		tv_list_name.setText(listName);
		// Concatenating with an empty string prints the double as Java formats it, so a score of
		// 85 shows as "85.0".
		tv_total_score.setText("" + totalScore);
		// The rate gets a trailing percent sign with no rounding, so 12.5 becomes "12.5%".
		tv_rate.setText(rate + "%");
	}
}
