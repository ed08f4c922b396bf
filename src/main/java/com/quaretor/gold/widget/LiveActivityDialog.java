package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.BeanReader;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.widget.recycle.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the activities of a live or classroom course, one row per entry of the
 * "activityData" argument (the live and classroom detail beans both carry activityName).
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
    protected void initComponent(View view, Bundle savedInstanceState) {
        RecyclerView listView = view.findViewById(R.id.courseActivityDialogListView);
        listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listView.addItemDecoration(new RecycleViewDivider(requireActivity(), 0, R.drawable.list_divider_line));
        List<Object> data = new ArrayList<>();
        Object arg = getArguments() == null ? null : getArguments().getSerializable("activityData");
        if (arg instanceof List) {
            data.addAll((List<?>) arg);
        }
        listView.setAdapter(new ActivityAdapter(data));
    }

    private static class ActivityAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        ActivityAdapter(List<Object> activityData) {
            super(R.layout.layout_item_course_activity_list, activityData);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.item_course_activity_name, " · " + BeanReader.text(item, "activityName"));
        }
    }
}
