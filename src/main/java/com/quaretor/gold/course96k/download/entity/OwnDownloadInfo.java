/*
 * One downloaded file stored as a greenDAO row. It holds an auto id and a unique downloadId, the
 * course and source url, the lesson's place in the course catalogue, and the download's changing
 * state (status, size, progress). The class only holds data: setters store values unchecked, and
 * nothing here keeps progress within 0 to 10000 or keeps childIndex and parentName consistent.
 */
package com.quaretor.gold.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A file the user downloads for offline study (ordinary, non-96k downloads).
 * greenDAO entity of table OWN_DOWNLOAD_INFO (DAO: course96k.download.greendao.OwnDownloadInfoDao).
 */
@Entity
public class OwnDownloadInfo {

    /** row id */
    @Id(autoincrement = true)
    private Long id;

    /** id of the download (one row per download) */
    @Unique
    private String downloadId;

    /** course the file belongs to */
    private String courseId;

    /** course name shown in the download lists */
    private String courseName;

    /** address the file is downloaded from */
    private String url;

    /** true for a video, false for audio / documents */
    private boolean isVideo;

    /** download state (6 and 8: interrupted, resumed on start) */
    private int status;

    /** name of the lesson (catalogue entry) downloaded */
    private String catalogName;

    /** name of the chapter holding the lesson; null for a lesson at the top of the catalogue */
    private String parentName;

    /** position of the lesson's top-level catalogue entry (its chapter, or itself) */
    private int parentIndex;

    /** position of the lesson within its chapter; -1 for a lesson at the top of the catalogue */
    private int childIndex = -1;

    /** cover image of the course */
    private String imageUrl;

    /** size of the file in bytes, 0 while unknown */
    private long size;

    /** progress in hundredths of a percent (0 to 10000) */
    private int progress;

    /**
     * The empty constructor leaves childIndex at -1 from its field initializer; every other field
     * is zero, false or null.
     */
    public OwnDownloadInfo() {
    }

    /**
     * Leaves the catalogue fields empty: parentIndex 0, childIndex -1, size 0 and progress 0. A
     * row made this way therefore reads as a top-level lesson of unknown size that has not
     * started.
     */
    public OwnDownloadInfo(Long id, String downloadId, String courseId, String courseName, String url, boolean isVideo, int status) {
        this(id, downloadId, courseId, courseName, url, isVideo, status, null, null, 0, -1, null, 0L, 0);
    }

    /**
     * The arguments follow field order and are stored as given, so the childIndex passed here
     * replaces the -1 from the field initializer.
     */
    public OwnDownloadInfo(Long id, String downloadId, String courseId, String courseName, String url, boolean isVideo, int status,
            String catalogName, String parentName, int parentIndex, int childIndex, String imageUrl, long size, int progress) {
        this.id = id;
        this.downloadId = downloadId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.url = url;
        this.isVideo = isVideo;
        this.status = status;
        this.catalogName = catalogName;
        this.parentName = parentName;
        this.parentIndex = parentIndex;
        this.childIndex = childIndex;
        this.imageUrl = imageUrl;
        this.size = size;
        this.progress = progress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * downloadId has a unique index, so inserting a second row with the same downloadId fails in
     * the database instead of creating a duplicate.
     */
    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * For a lesson inside a chapter this is the chapter's position; for a top-level lesson it is
     * the lesson's own position.
     */
    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    /**
     * A value of -1 marks a top-level lesson and goes with a null parentName. The two are set
     * separately, so callers must change them together.
     */
    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Bytes done follow from size * progress / 10000. For example, 2,000,000 bytes at progress
     * 2500 gives 500,000 bytes. While size is still 0, this gives 0 whatever the progress is.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Progress is in hundredths of a percent, so 2537 means 25.37% and 10000 means finished.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
