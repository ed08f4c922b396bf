/*
 * Shows each top-level subject as a row containing its name and a flow of tags for its child
 * subjects. The child subjects are looked up in the shared datamap, using the subject id as a
 * string. Tapping the name or a child tag opens CourseListActivity with the chosen id and name
 * plus the whole datamap. A tag tap also rebuilds the tag flow one second later.
 * TagFlowLayoutAdapter turns each child subject into one inflated text tag.
 */
package com.quaretor.gold.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.CourseListActivity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.util.Constant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 课程的信息
 */

public class ChooseLessonClassificationAdapter extends BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> {
    /**
     * Maps a parent subject id, as text, to its child subjects; every row shares it, and it is
     * passed whole into each course-list intent.
     */
    private HashMap<String, List<VocationNewEntity.chilllBean>> datamap;

    public ChooseLessonClassificationAdapter(int layoutResId,
                                             List<VocationNewEntity.chilllBean> data,
                                             HashMap<String, List<VocationNewEntity.chilllBean>> datamap) {
        super(layoutResId, data);
        this.datamap = datamap;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VocationNewEntity.chilllBean item) {
        helper.setText(R.id.item_classification_vocationName, item.getSubjectName());
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.item_choose_lesson_flowlayout);
        helper.getView(R.id.item_classification_vocationName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(Constant.COURSEID, item.getId());
                intent.putExtra(Constant.COURSE_NAME, item.getSubjectName());
                // The map is sent as a Serializable extra, so its lists and entries must also be
                // serializable for the intent to be delivered.
                intent.putExtra(Constant.VOCATIONKEY, datamap);
                intent.setClass(mContext, CourseListActivity.class);
                mContext.startActivity(intent);
            }
        });
        // The key is the id turned into text, e.g. id 12 looks up "12". The tag listener captures
        // childList, so a tap's position indexes the same list the tags were built from.
        final List<VocationNewEntity.chilllBean> childList = datamap.get("" + item.getId());
        tagFlowLayout.setAdapter(new TagFlowLayoutAdapter(childList, tagFlowLayout));
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent();
                intent.putExtra(Constant.COURSEID, childList.get(position).getId());
                intent.putExtra(Constant.COURSE_NAME, childList.get(position).getSubjectName());
                intent.putExtra(Constant.VOCATIONKEY, datamap);
                intent.setClass(mContext, CourseListActivity.class);
                mContext.startActivity(intent);
                // The Handler is tied to the looper of the thread handling the tap. After 1000 ms,
                // onChanged rebuilds the tags from the adapter and drops any checked state the tap
                // left.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tagFlowLayout.onChanged();
                    }
                }, 1000);
                // Returning true tells TagFlowLayout the tap was handled.
                return true;
            }

        });
    }

    public class TagFlowLayoutAdapter extends TagAdapter<VocationNewEntity.chilllBean> {
        private final TagFlowLayout flowLayout;

        public TagFlowLayoutAdapter(List<VocationNewEntity.chilllBean> datas, TagFlowLayout flowLayout) {
            super(datas);
            this.flowLayout = flowLayout;
        }

        @Override
        public View getView(FlowLayout parent, int position, VocationNewEntity.chilllBean o) {
            // Inflates against the flow layout to get its layout params, but with attach set to
            // false, because TagFlowLayout adds the returned view itself.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_guide_choose_lesson_tv, flowLayout, false);
            tv.setText(o.getSubjectName());
            return tv;
        }

    }
}
