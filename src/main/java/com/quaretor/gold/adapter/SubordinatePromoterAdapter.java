/*
 * Binds one subordinate promoter per row: name, customer count, creation time and income total,
 * all set in one chain.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.AgentUserListBean;

import java.util.List;

public class SubordinatePromoterAdapter extends BaseQuickAdapter<AgentUserListBean.AgentUserBean, BaseViewHolder> {



    public SubordinatePromoterAdapter( int layoutResId, @Nullable List<AgentUserListBean.AgentUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentUserListBean.AgentUserBean item) {
        // Each setText returns the holder, which allows the chain. The count goes through
        // String.valueOf so it is shown as text instead of going to the overload that takes a
        // string resource id. The income gets a plus prefix, so 30 shows "+30", and getAgentIncome
        // must not be null.
        helper.setText(R.id.agent_name,item.getAgentUserName())
        .setText(R.id.agent_num,String.valueOf(item.getCustomerNum()))
        .setText(R.id.income_date,item.getCreateTime())
        .setText(R.id.income_price,"+"+item.getAgentIncome().getIncomeSumPrice());
    }
}
