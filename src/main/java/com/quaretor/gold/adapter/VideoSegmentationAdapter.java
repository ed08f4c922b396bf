/*
 * Lists the segments of a video as rows labelled by position. The chosen row is coloured from its
 * isChoice flag, and each row shows its URL beneath.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ViewVideoBean;

import java.util.List;

/**
 * Segments of an assessment video: one row per part; the chosen one is highlighted.
 */
public class VideoSegmentationAdapter extends BaseQuickAdapter<ViewVideoBean, BaseViewHolder> {

    public VideoSegmentationAdapter(int layoutResId, @Nullable List<ViewVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewVideoBean item) {
        // The label counts from one, so adapter position 0 reads 第1段 and position 2 reads 第3段.
        helper.setText(R.id.segmentation_name, "第" + (helper.getAdapterPosition() + 1) + "段");
        // Opaque blue when chosen, opaque dark grey otherwise.
        helper.setTextColor(R.id.segmentation_name, item.isChoice() ? 0xFF3E83E5 : 0xFF333333);
        helper.setText(R.id.segmentation_url, item.getUrl());
    }
}
