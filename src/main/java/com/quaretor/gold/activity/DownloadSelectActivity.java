package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quaretor.gold.adapter.BeanReader;
import com.quaretor.gold.mediadownload.DownloadSelectionActivity;
import com.quaretor.gold.util.Constant;

/**
 * 选择下载 as the course screens open it: COURSEID (the bought course or package),
 * COURSE_DIR_DATA (the course directory) and COURSE_DIR_INDEX (which course of the directory).
 * It is the download selection screen (DownloadSelectionActivity), given the course of the
 * directory entry as PACKCOURSE_ID, the course whose lessons are listed.
 */
public class DownloadSelectActivity extends DownloadSelectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(Constant.PACKCOURSE_ID)) {
            int index = intent.getIntExtra(Constant.COURSE_DIR_INDEX, 0);
            Object directory = intent.getSerializableExtra(Constant.COURSE_DIR_DATA);
            int courseId = (int) BeanReader.number(directory, "entity." + Math.max(index, 0) + ".course.id",
                    intent.getIntExtra(Constant.COURSEID, 0));
            intent.putExtra(Constant.PACKCOURSE_ID, courseId);
        }
        super.onCreate(savedInstanceState);
    }
}
