/*
 * Turns a list of strings into tag views for a TagFlowLayout by inflating one TextView per string
 * and setting the string as its text. It also keeps a settable listener whose callback takes an
 * item position.
 */
package com.quaretor.gold.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 分类
 */
public class SearchCourseFlowLayoutAdapter extends TagAdapter<String> {
	private OnClassificationClickListener listener;
	/**
	 * The flow layout given to the constructor is used as the inflation parent, so layout params
	 * resolve against it; attaching the view is left to the flow layout.
	 */
	private final TagFlowLayout flowLayout;
	
	public SearchCourseFlowLayoutAdapter(List<String> datas, TagFlowLayout flowLayout) {
		super(datas);
		this.flowLayout = flowLayout;
	}
	
	@Override
	public View getView(FlowLayout parent, int position, String bean) {
		TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_flow_layout_tv, flowLayout, false);
		tv.setText(bean);
		return tv;
	}
	
	public void setOnClassificationClickListener(OnClassificationClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Callback type for callers that need the position of a tapped category tag.
	 */
	public interface OnClassificationClickListener {
		void onClassificationClick(int position);
	}
}
