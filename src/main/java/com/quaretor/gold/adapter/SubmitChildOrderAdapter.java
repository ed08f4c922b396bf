/*
 * Binds one order line per row, showing its price as text and its shop name.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MyOrderEntity;

import java.util.List;

public class SubmitChildOrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean, BaseViewHolder> {

public SubmitChildOrderAdapter(int layoutResId, @Nullable List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> data) {
        // Rows come from the layout and list that the caller passes in.
        super(layoutResId, data);
        }

@Override
protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean item) {
        // String.valueOf turns the numeric price into text, so a price of 12.5 shows as "12.5".
        helper.setText(R.id.commodity_price, String.valueOf(item.getPrice()));
        item.getShopType();
                helper.setText(R.id.commodity_name, item.getShopName());

        }
}
