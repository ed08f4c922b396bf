/*
 * Lists exam sessions, each shown as a row holding a two-column grid of time slots driven by a
 * nested SelectionSessionsAdapter. A tap on a slot is passed to the caller's OnClickListener with
 * both the outer row position and the slot position, so the caller can find the exact slot.
 */
package com.quaretor.gold.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ExamineProjectByIdBean;

import java.util.List;

public class SessionsListViewAdapter extends BaseQuickAdapter<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean, BaseViewHolder> {
	/**
	 * Supplied through the constructor and called directly when a slot is tapped, so it must be
	 * non-null for slot taps to work.
	 */
	private OnClickListener onClickListener;
	
	public SessionsListViewAdapter(int layoutResId, List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean> data, OnClickListener onClickListener) {
		super(layoutResId, data);
		this.onClickListener = onClickListener;
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean item) {
		// Read at bind time and captured by the click callback below, which reports it as the row
		// index of the tapped slot.
		int adapterPosition = helper.getAdapterPosition();
		String testTime = item.getTestTime();
		List<ExamineProjectByIdBean.EntityBean.ExamineProjectSessionBean.ExamineProjectSessionTimeBean> examineProjectSessionTime = item.getExamineProjectSessionTime();
		RecyclerView recyclerView = helper.getView(R.id.recyclerView);
		// Two spans place two slots on each line. A new child adapter on every bind keeps the grid
		// in step with the session now bound.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
		SelectionSessionsAdapter selectionSessionsAdapter = new SelectionSessionsAdapter(R.layout.item_selection_sessions, examineProjectSessionTime, testTime);
		recyclerView.setAdapter(selectionSessionsAdapter);
		selectionSessionsAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				onClickListener.onAssessmentClick(adapterPosition, position);
			}
		});
	}
	
	public interface OnClickListener {
		/**
		 * rvPosition is the outer session row and position is the slot within it, so the first
		 * slot of the second session arrives as (1, 0).
		 */
		void onAssessmentClick(int rvPosition, int position);
	}
}
