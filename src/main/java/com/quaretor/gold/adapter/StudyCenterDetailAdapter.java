/*
 * Binds one study-center statistic per row, writing its count, unit and item name into three text
 * views with no formatting or conditions.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.StudyCenterEntity;

/**
 * details:学习中心详情
 */

public class StudyCenterDetailAdapter extends BaseQuickAdapter<StudyCenterEntity.StudyCenterBasicData, BaseViewHolder> {

    public StudyCenterDetailAdapter() {
        // Uses a fixed row layout; the caller supplies the data later.
        super(R.layout.item_study_center_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyCenterEntity.StudyCenterBasicData item) {
        helper.setText(R.id.item_detail_time, item.getCount());
        helper.setText(R.id.item_detail_unit, item.getUnit());
        helper.setText(R.id.item_detail_name, item.getItem());
    }
}
