/*
 * Renders each script section as a titled block that holds a nested vertical list of its entries,
 * passing the section's Information list to ScriptInformationItemAdapter.
 */
package com.quaretor.gold.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ScriptInformationBean;

import java.util.ArrayList;
import java.util.List;

public class ScriptInformationAdapter extends BaseQuickAdapter<ScriptInformationBean, BaseViewHolder> {
	public ScriptInformationAdapter(int layoutResId, List<ScriptInformationBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ScriptInformationBean item) {
		String title = item.getTitle();
		ArrayList<ScriptInformationBean.Information> informationArrayList = item.getInformationArrayList();
		
		RecyclerView recyclerView = helper.getView(R.id.recyclerView);
		TextView tv_title = helper.getView(R.id.tv_title);
		// A full-width colon is appended to the title, so a title "Intro" shows as "Intro：".
		tv_title.setText(title + "：");
		
		// The layout manager and child adapter are rebuilt on each bind, so the inner list always
		// matches the section currently bound to this recycled row.
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		ScriptInformationItemAdapter scriptInformationItemAdapter = new ScriptInformationItemAdapter(R.layout.item_script_information_item, informationArrayList);
		recyclerView.setAdapter(scriptInformationItemAdapter);
	}
}
