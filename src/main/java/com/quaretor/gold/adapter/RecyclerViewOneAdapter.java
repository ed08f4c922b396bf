/*
 * Shows area names for a region picker, marking each area whose choice flag is set with a visible
 * tag icon and a different text color. Selection is stored in each item, so a change shows only
 * after the caller updates the item and the row is rebound.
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

/**
 * 地区选择的适配器
 */
public class RecyclerViewOneAdapter extends BaseQuickAdapter<QueryAreaListBean.EntityBean, BaseViewHolder> {

    public RecyclerViewOneAdapter(int layoutResId, List<QueryAreaListBean.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAreaListBean.EntityBean item) {
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView ivTag = helper.getView(R.id.iv_tag);

        // isChoice() alone decides both the icon and the text color for this row.
        boolean sf=item.isChoice();

        tvAddress.setText(item.getAreaName());
        if (sf) {
            ivTag.setVisibility(View.VISIBLE);
            tvAddress.setTextColor(Color.parseColor("#FFFD5656"));
        } else {
            ivTag.setVisibility(View.GONE);
            tvAddress.setTextColor(Color.parseColor("#FF333333"));
        }
    }
}
