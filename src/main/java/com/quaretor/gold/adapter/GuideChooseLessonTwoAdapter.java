/*
 * Supplies a TagFlowLayout with one TextView tag per subject, showing the subject name.
 */
package com.quaretor.gold.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.entity.VocationNewEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GuideChooseLessonTwoAdapter extends TagAdapter<VocationNewEntity.chilllBean> {

    private final TagFlowLayout flowLayout;

    public GuideChooseLessonTwoAdapter(List<VocationNewEntity.chilllBean> datas, TagFlowLayout flowLayout) {
        super(datas);
        this.flowLayout = flowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, VocationNewEntity.chilllBean s) {
        // The flow layout is passed only for layout parameters. attachToRoot is false because the
        // flow layout adds the returned view itself.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_choose_lesson_tv,
                flowLayout, false);
        tv.setText(s.getSubjectName());
        return tv;
    }
}
