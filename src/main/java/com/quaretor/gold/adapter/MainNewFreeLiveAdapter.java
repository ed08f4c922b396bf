/*
 * Fills each free live row with the course name, an empty teacher line, the time span and a fixed
 * enter label; no click handling is set in this adapter.
 */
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
        helper.setText(R.id.main_free_live_title, item.getCourseName());
        // The open lives carry the teachers' ids only, not a name.
        helper.setText(R.id.main_free_live_teacher, "");
        // Example: openTime "19:00" and endTime "20:00" give "19:00 - 20:00"; without an end only
        // the open time shows, and a null open time becomes empty.
        String begin = item.getOpenTime() == null ? "" : item.getOpenTime();
        String end = item.getEndTime();
        helper.setText(R.id.main_free_live_time, TextUtils.isEmpty(end) ? begin : begin + " - " + end);
        helper.setText(R.id.main_free_live_enter, "进入直播");
    }
}
