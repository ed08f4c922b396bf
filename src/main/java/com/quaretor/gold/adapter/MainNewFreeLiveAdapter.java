package com.quaretor.gold.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;

import java.util.List;

/**
 * Free open lives on the home page: name, teacher and time of each live; the whole row enters the
 * room (handled by StudyNewFragment's item click).
 */
public class MainNewFreeLiveAdapter extends BaseQuickAdapter<StudyNewFreeLiveEntity.EntityBean, BaseViewHolder> {

    public MainNewFreeLiveAdapter(int layoutResId, @Nullable List<StudyNewFreeLiveEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewFreeLiveEntity.EntityBean item) {
        helper.setText(R.id.main_free_live_title, BeanReader.firstText(item, "courseName", "liveName", "name", "title"));
        String teacher = BeanReader.firstText(item, "teacherName", "lecturer");
        helper.setText(R.id.main_free_live_teacher, TextUtils.isEmpty(teacher) ? "" : "讲师：" + teacher);
        String begin = BeanReader.firstText(item, "beginTime", "openTime", "startTime");
        String end = BeanReader.firstText(item, "endTime");
        helper.setText(R.id.main_free_live_time, TextUtils.isEmpty(end) ? begin : begin + " - " + end);
        helper.setText(R.id.main_free_live_enter, "进入直播");
    }
}
