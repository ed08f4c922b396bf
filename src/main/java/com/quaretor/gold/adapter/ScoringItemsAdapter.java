/*
 * Shows each scoring item as a numbered heading with its total score, and nests a vertical
 * RecyclerView that lists the item's sub-scores through ItemScoringItemsAdapter. Each bind builds
 * a fresh layout manager and child adapter for the row's inner list.
 */
package com.quaretor.gold.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyExamReportBean;

import java.util.List;

public class ScoringItemsAdapter extends BaseQuickAdapter<MyExamReportBean.EntityBean.ScoringItemsBean, BaseViewHolder> {
	public ScoringItemsAdapter(int layoutResId, List<MyExamReportBean.EntityBean.ScoringItemsBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, MyExamReportBean.EntityBean.ScoringItemsBean item) {
		String listName = item.getListName();
		TextView tv_title = helper.getView(R.id.tv_title);
		TextView tv_totalScore = helper.getView(R.id.tv_totalScore);
		
		// Numbering is one-based from the adapter position, so the item at position 0 reads "1."
		// followed by its list name.
		tv_title.setText((helper.getAdapterPosition() + 1) + "." + listName);
		tv_totalScore.setText("" + item.getTotalScore());
		
		List<MyExamReportBean.EntityBean.ScoringItemsBean.ScoreSonListBean> scoreSonList = item.getScoreSonList();
		RecyclerView recyclerView = helper.getView(R.id.recyclerView);
		// A new layout manager and child adapter are created on every bind, so a recycled row
		// shows the sub-score list of the item now bound rather than the earlier one.
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		ItemScoringItemsAdapter scoordinationOneList = new ItemScoringItemsAdapter(R.layout.item_item_scoring_items, scoreSonList);
		recyclerView.setAdapter(scoordinationOneList);
	}
}
