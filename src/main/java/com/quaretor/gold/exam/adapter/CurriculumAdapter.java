/*
 * Binds each course category entry to a row by writing its category name into the tv_title view.
 * The caller supplies both the row layout and the starting list.
 */
package com.quaretor.gold.exam.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CourseCategoryBean;

import java.util.List;

public class CurriculumAdapter extends BaseQuickAdapter<CourseCategoryBean.EntityBean, BaseViewHolder> {
    public CurriculumAdapter(int layoutResId, List<CourseCategoryBean.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCategoryBean.EntityBean item) {
        TextView view = helper.getView(R.id.tv_title);
        view.setText(item.getCourseCategoryName());
    }
}
