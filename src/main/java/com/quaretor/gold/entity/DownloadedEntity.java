/*
 * Summarises one downloaded course: its name, id, cover image URL, list position and how many of
 * its items have been downloaded.
 */
package com.quaretor.gold.entity;

public class DownloadedEntity {
    private String courseName;
    /**
     * A plain int with no range check, defaulting to 0 until set.
     */
    private int hasDownloadNum;
    private String imgUrl;
    /**
     * courseId is a String while courseIndex is an int position; the two are stored separately and
     * never kept in step.
     */
    private String courseId;
    private int courseIndex;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getHasDownloadNum() {
        return hasDownloadNum;
    }

    public void setHasDownloadNum(int hasDownloadNum) {
        this.hasDownloadNum = hasDownloadNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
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
