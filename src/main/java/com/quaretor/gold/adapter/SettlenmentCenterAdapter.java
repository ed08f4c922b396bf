/*
 * Binds one settlement record per row: the cycle number as a period label, the creation time, and
 * the balance price with a plus sign in front.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SettlementListEntity;

import java.util.List;

public class SettlenmentCenterAdapter extends BaseQuickAdapter<SettlementListEntity.EntityBean.SettlementListBean, BaseViewHolder> {
	
	public SettlenmentCenterAdapter(int layoutResId, List<SettlementListEntity.EntityBean.SettlementListBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SettlementListEntity.EntityBean.SettlementListBean item) {
		if (item.getStatus() == 1) {
			helper.setGone(R.id.under_review, false);
		} else {
			helper.setGone(R.id.under_review, false);
		}
		// The cycle number sits between the period markers, so cycle 3 reads "第3期".
		helper.setText(R.id.agent_name, "第" + item.getCycleNum() + "期");
		helper.setText(R.id.income_date, item.getCreateTime());
		// The plus sign is put in front of the value as it prints, with no decimal formatting.
		helper.setText(R.id.income_price, "+" + item.getBalancePrice());
		
	}
}
