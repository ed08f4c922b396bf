package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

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
        helper.setText(R.id.earing_item_title, BeanReader.firstText(item, "shopName", "courseName", "orderNo", "title"));
        helper.setText(R.id.earing_item_time, BeanReader.firstText(item, "createTime", "payTime", "startTime"));
        String price = BeanReader.firstText(item, "incomePrice", "price", "amount");
        helper.setText(R.id.earing_item_price, TextUtils.isEmpty(price) ? "" : "+¥" + price);
    }
}
