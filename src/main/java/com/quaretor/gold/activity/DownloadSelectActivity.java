/*
 * Lists the chapters and lessons of one course for download. The course comes from the directory
 * passed in the extras. onCreate picks that course and fills in PACKCOURSE_ID before the parent
 * screen reads its extras. initData flattens the chapters and their lessons into one adapter list.
 * A tapped lesson becomes a pending OwnDownloadInfo in chosen, and the parent is asked for its
 * download code. When onCodeSuccess gets the code, it starts the download, first recording it in
 * the database if it is new and then handing it to the download service.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.calvelia.sdk.Channel;
import com.calvelia.sdk.DownloadManager;
import com.calvelia.sdk.Speed;
import com.calvelia.sdk.Status;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.DownloadSelectAdapter;
import com.quaretor.gold.binder.DownloadBinder;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.entity.CourseDetailEntity.DirectoryEntity;
import com.quaretor.gold.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean;
import com.quaretor.gold.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.mediadownload.DownloadSelectionActivity;
import com.quaretor.gold.mediadownload.utils.DownloadModelProvider;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择下载 as the course screens open it: COURSEID (the bought course or package),
 * COURSE_DIR_DATA (the course directory) and COURSE_DIR_INDEX (which course of the directory).
 * It is the download selection screen (DownloadSelectionActivity), given the course of the
 * directory entry as PACKCOURSE_ID, the course whose lessons are listed.
 * The lessons of that course are listed with DownloadSelectAdapter; a chosen one gets its download
 * code (the lesson's video code) and becomes a row of OwnDownloadInfo that MyDownLoadService runs:
 * a video through the 96k DownloadManager (high channel, as offline play opens it), an audio on its
 * audio channel (the "code.3.10" folder AudioLocalPlayActivity plays through NSKUtils).
 */
public class DownloadSelectActivity extends DownloadSelectionActivity implements DownloadSelectAdapter.OnDownloadClickListener {

    /**
     * The directory course, or null when the extras give none; initData shows an empty list in
     * that case, and a download click would then throw.
     */
    private CourseBean course;
    /** The rows of the chosen lessons whose code has not come yet, by lesson id (the answer's entity id). */
    private final Map<Integer, OwnDownloadInfo> chosen = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        course = directoryCourse();
        // The extra is written before super.onCreate so the parent already sees it. The course id
        // is used first; without a course, COURSEID is the fallback.
        if (intent.getIntExtra(Constant.PACKCOURSE_ID, 0) <= 0) {
            intent.putExtra(Constant.PACKCOURSE_ID, course != null ? course.getId() : intent.getIntExtra(Constant.COURSEID, 0));
        }
        super.onCreate(savedInstanceState);
    }

    /** The course of the directory entry the screen was opened with, or null. */
    private CourseBean directoryCourse() {
        Object directory = getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        // A negative index is clamped to 0. An index past the end, a missing list or an extra of
        // another type gives null instead of throwing.
        int index = Math.max(getIntent().getIntExtra(Constant.COURSE_DIR_INDEX, 0), 0);
        if (!(directory instanceof DirectoryEntity) || ((DirectoryEntity) directory).getEntity() == null
                || index >= ((DirectoryEntity) directory).getEntity().size()) {
            return null;
        }
        return ((DirectoryEntity) directory).getEntity().get(index).getCourse();
    }

    @Override
    protected void initData() {
        super.initData();
        List<MultiItemEntity> lessons = new ArrayList<>();
        if (course != null) {
            List<CatalogListBean> chapters = course.getCatalogList() == null ? new ArrayList<>() : course.getCatalogList();
            // Each chapter is followed by its own lessons, so the list reads [chapter 0, lesson
            // 0-0, lesson 0-1, chapter 1, ...]. Each lesson carries its chapter index and name so
            // a row can be built from it alone.
            for (int i = 0; i < chapters.size(); i++) {
                CatalogListBean chapter = chapters.get(i);
                chapter.setCatalogIndex(i);
                lessons.add(chapter);
                for (int j = 0; chapter.getSubCatalogList() != null && j < chapter.getSubCatalogList().size(); j++) {
                    CatalogListBean.SubCatalogListBean lesson = chapter.getSubCatalogList().get(j);
                    lesson.setParentCatalogIndex(i);
                    lesson.setCatalogIndex(j);
                    lesson.setParentName(chapter.getCatalogName());
                    lessons.add(lesson);
                }
            }
        }
        DownloadSelectAdapter adapter = new DownloadSelectAdapter(lessons);
        adapter.setOnDownloadClickListener(this);
        ((RecyclerView) findViewById(R.id.download_select_list_view)).setAdapter(adapter);
    }

    @Override
    public void onDirDownloadClick(boolean isCatalog, boolean isVideo, int parentCatalogIndex, int catalogIndex,
                                   int id, String name, String introduction) {
        // The row is keyed by lesson id so the code reply, which carries that id, finds it again.
        // The introduction is kept only for lessons, never for chapters.
        chosen.put(id, new OwnDownloadInfo(null, String.valueOf(id), String.valueOf(course.getId()), course.getCourseName(), null, isVideo,
                Status.WAITING, name, isCatalog ? null : introduction, parentCatalogIndex, catalogIndex, course.getImageMap().getMobileUrlMap().getLarge(), 0L, 0));
        // The package id is used when the parent has one above 0; otherwise the course id is sent
        // in its place.
        getDownloadCode(String.valueOf(localUserId), String.valueOf(course.getId()), String.valueOf(id),
                String.valueOf(packCourseId > 0 ? packCourseId : course.getId()), "0");
    }

    @Override
    protected void onCodeSuccess(PlayCodeInfoEntity data) {
        // remove() makes each reply start at most one download. A reply for a lesson that is not
        // pending, or a repeated reply, is ignored.
        OwnDownloadInfo info = chosen.remove(data.getEntity().getId());
        if (info == null) {
            return;
        }
        String videoCode = data.getEntity().getMaterial().getPlayUrl();
        // The lesson's play url serves as both the download code and the url. A video goes on the
        // high channel and an audio on the audio channel, both at 10x speed.
        start(info, DownloadManager.add(videoCode, info.getIsVideo() ? Channel.CHANNEL_HIGH : Channel.CHANNEL_AUDIO, Speed.SPEED_10X), videoCode);
    }

    /** Records the download (unless it is recorded already) and has the download service run it. */
    private void start(OwnDownloadInfo info, String downloadId, String url) {
        info.setDownloadId(downloadId);
        info.setUrl(url);
        // An id that is already recorded is not inserted again, but the service is still told to
        // resume it.
        if (DownloadModelProvider.loadDownloadById(downloadId) == null) {
            GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().insert(info);
        }
        DownloadBinder.getInstance(this).getDownloadService().callGoOnDownload(downloadId, url, info.getIsVideo());
    }
}
