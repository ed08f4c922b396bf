/*
 * Shows the activities passed in the fragment arguments under "activityData" as a vertical list
 * with dividers, one " · name" row per entry. initComponent reads that argument, copies it into a
 * fresh list and hands the list to ActivityAdapter. The three small overrides give the base dialog
 * its layout, style and animation.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.widget.recycle.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the activities of a live course, one row per entry of the "activityData"
 * argument (the live detail's CourseInfoActivityBean list).
 */
public class LiveActivityDialog extends BaseDialogFragment {

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_activity;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initComponent(View view, Bundle savedInstanceState) {
        RecyclerView listView = view.findViewById(R.id.courseActivityDialogListView);
        listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listView.addItemDecoration(new RecycleViewDivider(requireActivity(), 0, R.drawable.list_divider_line));
        // A missing arguments bundle, or an "activityData" value that is not a List, leaves the
        // list empty, so the dialog opens with no rows rather than failing. The cast is unchecked:
        // the elements are not checked to be CourseInfoActivityBean until the adapter binds them.
        List<LiveCourseDetailEntity.CourseInfoActivityBean> data = new ArrayList<>();
        Object arg = getArguments() == null ? null : getArguments().getSerializable("activityData");
        if (arg instanceof List) {
            data.addAll((List<LiveCourseDetailEntity.CourseInfoActivityBean>) arg);
        }
        // The adapter gets the copy made above, not the argument object itself.
        listView.setAdapter(new ActivityAdapter(data));
    }

    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        ActivityAdapter(List<LiveCourseDetailEntity.CourseInfoActivityBean> activityData) {
            super(R.layout.layout_item_course_activity_list, activityData);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
            // A null activity name still gives a row reading " · " rather than "null".
            helper.setText(R.id.item_course_activity_name, " · " + (item.getActivityName() == null ? "" : item.getActivityName()));
        }
    }
}
