/*
 * Renders each membership plan as a row through BaseQuickAdapter's convert callback. The check
 * mark follows the entry's isCheck flag, so moving the selection means updating the flags and
 * rebinding the rows.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.UserMemberListEntity;

import java.util.List;

/**
 * Membership plans to buy (OpenMemberActivity): name, term, price and whether it is picked.
 */
public class MemberListAdapter extends BaseQuickAdapter<UserMemberListEntity.EntityBean, BaseViewHolder> {

    public MemberListAdapter(int layoutResId, @Nullable List<UserMemberListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberListEntity.EntityBean item) {
        helper.setText(R.id.member_list_name, item.getName());
        String memberListTermText = item.getDays();
        // Days get the suffix 天, e.g. "30" shows as 30天; a null or empty value leaves the field
        // blank.
        helper.setText(R.id.member_list_term, TextUtils.isEmpty(memberListTermText) ? "" : memberListTermText + "天");
        String memberListPriceText = item.getPrice();
        // The price follows the same rule: "99" shows as ¥99, and an empty value stays blank.
        helper.setText(R.id.member_list_price, TextUtils.isEmpty(memberListPriceText) ? "" : "¥" + memberListPriceText);
        // the plan picked in OpenMemberActivity.onItemClick
        helper.setGone(R.id.member_list_check, item.isCheck());
    }
}
