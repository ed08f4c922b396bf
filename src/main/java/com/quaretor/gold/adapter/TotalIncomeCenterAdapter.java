package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.InComeListEntity;

import java.util.List;

/**
 * Promotion income rows (total income, settlement interval): the order or course, the time and
 * the commission.
 */
public class TotalIncomeCenterAdapter extends BaseQuickAdapter<InComeListEntity.EntityBean, BaseViewHolder> {

    public TotalIncomeCenterAdapter(int layoutResId, @Nullable List<InComeListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InComeListEntity.EntityBean item) {
        // The income rows carry no fields yet (no server list fills them).
        helper.setText(R.id.earing_item_title, "");
        helper.setText(R.id.earing_item_time, "");
        helper.setText(R.id.earing_item_price, "");
    }
}
