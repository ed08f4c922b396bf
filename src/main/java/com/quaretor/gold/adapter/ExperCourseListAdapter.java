/*
 * Adapter for course list entries that holds a user id, read once from preferences under
 * Constant.USERIDKEY when constructed.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.List;

public class ExperCourseListAdapter extends BaseQuickAdapter<CourseListEntity.EntityBean.ListBean,BaseViewHolder> {

    private int userId;

    public ExperCourseListAdapter(int layoutId, List<CourseListEntity.EntityBean.ListBean> data,Context mContext) {
        super(layoutId, data);
        userId = PreferencesUtils.getInt(mContext,Constant.USERIDKEY);

    }

    /**
     * Replaces the id read from preferences at construction with the value given.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListEntity.EntityBean.ListBean item) {
    }
}
