/*
 * Reuses the V2 course catalogue adapter unchanged and adds a listener adapter for the older click
 * callback. The older callback has no update-flag argument, so the wrapper drops that flag and
 * forwards the other ten arguments in the same order.
 */
package com.quaretor.gold.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.v2.coursedetail.adapter.CourseDetailDirectoryV2Adapter;

import java.util.List;

/**
 * Course catalogue (chapters and lessons) of the first-generation course screens and the audio
 * player's catalogue popup. It is the V2 catalogue adapter with the earlier click callback, which
 * has no update-flag argument. The one-argument constructor is the audio-player variant.
 */
public class CourseDetailDirectoryAdapter extends CourseDetailDirectoryV2Adapter {

    /**
     * The single-argument form passes no context to the V2 adapter; it is the audio player's
     * variant.
     */
    public CourseDetailDirectoryAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    public CourseDetailDirectoryAdapter(List<MultiItemEntity> data, Context context) {
        super(data, context);
    }

    public void setOnDirClickListener(OnDirClickListener listener) {
        // A null listener clears the V2 listener, and any other listener is wrapped so that
        // upToDataFlag is dropped before the call is forwarded.
        super.setOnDirClickListener(listener == null ? null
                : (isChapter, chapterPosition, programPosition, index, name, type, ids, teacherQuestion, teacherId, materialId, upToDataFlag) ->
                listener.onDirClick(isChapter, chapterPosition, programPosition, index, name, type, ids, teacherQuestion, teacherId, materialId));
    }

    /** Same as the V2 callback without the update flag; for chapters programPosition is -1. */
    public interface OnDirClickListener {
        void onDirClick(boolean isChapter, int chapterPosition, int programPosition, int index, String name,
                        String type, String ids, boolean teacherQuestion, int teacherId, int materialId);
    }
}
