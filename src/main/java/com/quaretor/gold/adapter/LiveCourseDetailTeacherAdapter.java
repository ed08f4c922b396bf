/*
 * Binds each teacher entry to a row showing the name and a round avatar, loaded by
 * GlideUtil.loadCircleHeadImage from the large mobile image URL.
 */
package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.util.GlideUtil;

import java.util.List;

/**
 * Teachers of a live course (first-generation live detail): round avatar and name.
 */
public class LiveCourseDetailTeacherAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public LiveCourseDetailTeacherAdapter(int layoutResId, @Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
        helper.setText(R.id.item_live_teacher_name, item.getTeacherName());
        ImageView avatar = helper.getView(R.id.item_live_teacher_avatar);
        LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX imageMap = item.getImageMap();
        // A missing image map, URL map or URL gives null, which is passed on as an empty string.
        String large = imageMap == null || imageMap.getMobileUrlMap() == null ? null : imageMap.getMobileUrlMap().getLarge();
        // mContext is the base adapter's field, since no context is passed to this constructor.
        GlideUtil.loadCircleHeadImage(mContext, large == null ? "" : large, avatar);
    }
}
