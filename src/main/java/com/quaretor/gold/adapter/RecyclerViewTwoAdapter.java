/*
 * Renders each area entry as a row with its name. The entry's choice flag shows a tag icon and the
 * highlight colour for the selected area, and otherwise hides the icon and uses the default
 * colour.
 */
package com.quaretor.gold.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.QueryAreaListBean;

import java.util.List;

public class RecyclerViewTwoAdapter extends BaseQuickAdapter<QueryAreaListBean.EntityBean, BaseViewHolder> {
	public RecyclerViewTwoAdapter(int layoutResId, List<QueryAreaListBean.EntityBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, QueryAreaListBean.EntityBean item) {
		TextView tv_address = helper.getView(R.id.tv_address);
		ImageView iv_tag = helper.getView(R.id.iv_tag);
		
		boolean choice = item.isChoice();
		String cityName = item.getAreaName();
		tv_address.setText(cityName);
		// Every bind resets visibility and colour in both branches, so a recycled view never keeps
		// the selected styling from an earlier area.
		if (choice == true) {
			iv_tag.setVisibility(View.VISIBLE);
			tv_address.setTextColor(Color.parseColor("#FFFD5656"));
		} else {
			iv_tag.setVisibility(View.GONE);
			tv_address.setTextColor(Color.parseColor("#FF333333"));
		}
	}
}
