/*
 * Shows the same rows as LearningHorSubChildAdapter: its constructor and convert only hand over to
 * the parent, so changes there apply here too.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Flat variant of the 学习规程 major list (the screen now uses LearningHorSubTestAdapter, which adds
 * the "添加" action): majors and their subjects without actions.
 */
public class LearningHorSubAdapter extends LearningHorSubChildAdapter {

    public LearningHorSubAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        super.convert(helper, item);
    }
}
