/*
 * Shows membership purchase records, one row each with the shop name, creation time and a price
 * prefixed by the ¥ sign. It is built with only a layout, so rows come from data given to the
 * adapter later.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.UserMemberBuyRecord;

public class MyMemberAdapter extends BaseQuickAdapter<UserMemberBuyRecord.EntityBean.ListBean, BaseViewHolder> {

    public MyMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserMemberBuyRecord.EntityBean.ListBean bean) {
        viewHolder.setText(R.id.member_record_name, bean.getShopName())
                .setText(R.id.member_record_date, bean.getCreateTime())
                .setText(R.id.member_record_price,  "\u00a5" + bean.getPrice());
    }
}
