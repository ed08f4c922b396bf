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

    public OwnDownloadInfo() {
    }

    public OwnDownloadInfo(Long id, String downloadId, String courseId, String courseName, String url, boolean isVideo, int status) {
        this.id = id;
        this.downloadId = downloadId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.url = url;
        this.isVideo = isVideo;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}
