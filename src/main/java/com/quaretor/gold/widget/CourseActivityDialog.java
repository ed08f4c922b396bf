/*
 * Shows a course's activities as a vertical list inside a dialog fragment. The base dialog class
 * takes the layout, style and animation from the three overrides. initComponent then builds the
 * list from the serializable "activityData" argument, and ActivityAdapter renders each entry as a
 * single name label.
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
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.widget.recycle.RecycleViewDivider;

import java.util.List;

import butterknife.BindView;

public class CourseActivityDialog extends BaseDialogFragment {
    /**
     * ButterKnife binds this from the dialog layout, and initComponent uses it without checking
     * that it is set.
     */
    @BindView(R.id.courseActivityDialogListView)
    RecyclerView courseActivityDialogListView;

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
        courseActivityDialogListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        courseActivityDialogListView.addItemDecoration(new RecycleViewDivider(requireActivity(), 0, R.drawable.list_divider_line));
        // The caller must put the activity list under "activityData", because getArguments() is
        // read without a null check and the result is cast unchecked to the bean list.
        ActivityAdapter adapter = new ActivityAdapter((List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean>) getArguments().getSerializable("activityData"));
        courseActivityDialogListView.setAdapter(adapter);
    }

    private static class ActivityAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        public ActivityAdapter(List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> activityData) {
            super(R.layout.layout_item_course_activity_list, activityData);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.CourseInfoActivityBean item) {
            // Each row shows the activity name after a middle-dot prefix, so a name "A" is
            // displayed as " · A".
            helper.setText(R.id.item_course_activity_name, " · " + item.getActivityName());
        }
    }
}
