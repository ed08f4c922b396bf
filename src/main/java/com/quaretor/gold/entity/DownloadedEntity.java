package com.quaretor.gold.entity;

public class DownloadedEntity {
    private String courseName;
    private QQ.Q__DownloadedEntity__hasDownloadNum hasDownloadNum;
    private QQ.Q__DownloadedEntity__imgUrl imgUrl;
    private String courseId;
    private int courseIndex;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public QQ.Q__DownloadedEntity__hasDownloadNum getHasDownloadNum() {
        return hasDownloadNum;
    }

    public void setHasDownloadNum(QQ.Q__DownloadedEntity__hasDownloadNum hasDownloadNum) {
        this.hasDownloadNum = hasDownloadNum;
    }

    public QQ.Q__DownloadedEntity__imgUrl getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(QQ.Q__DownloadedEntity__imgUrl imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(int courseIndex) {
        this.courseIndex = courseIndex;
    }
}
