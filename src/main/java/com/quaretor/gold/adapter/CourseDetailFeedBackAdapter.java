/*
 * Shows course comments with the V2 comment adapter's own row layout. It only adapts the older
 * constructor signature, and the passed layout id is ignored.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.v2.coursedetail.adapter.CourseFeedBackAdapter;

import java.util.List;

/**
 * Course comments of the first-generation course and classroom screens: avatar, name, time, stars
 * and text, as the V2 comment list draws them (its row layout is used; the layout argument of the
 * old screens is not needed).
 */
public class CourseDetailFeedBackAdapter extends CourseFeedBackAdapter {

    public CourseDetailFeedBackAdapter(int layoutResId, List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data, Context context) {
        // The V2 no-argument constructor picks the row layout.
        super();
        // The context is stored before the data is set, so mContext is already set on the adapter
        // when the rows are drawn.
        this.mContext = context;
        setNewData(data);
    }
}
