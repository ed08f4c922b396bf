/*
 * Shows each string as the text of R.id.course_title in whatever row layout the caller passes;
 * BaseQuickAdapter inflates the rows and calls convert once per item, and a null list gives no
 * rows.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;

import java.util.List;

/**
 * Home shortcut row by name only (the page now uses HomeNewProjectAdapter, which adds icons).
 */
public class MainNewProjectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MainNewProjectAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.course_title, item);
    }
}
