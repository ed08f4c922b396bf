/*
 * Binds each income entry through BaseQuickAdapter's convert: the shop name as the title, the
 * creation time as given, and the income amount after a plus sign.
 */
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
        helper.setText(R.id.earing_item_title, item.getShopName());
        helper.setText(R.id.earing_item_time, item.getCreateTime());
        // The amount is concatenated as returned, so a value of 12.5 shows as +12.5, with no
        // rounding and no currency sign.
        helper.setText(R.id.earing_item_price, "+" + item.getIncomePrice());
    }
}
