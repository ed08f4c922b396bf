/*
 * Plain greenDAO entity for the study record of one catalog, where each field maps to one column
 * of STUDY_RECODE in declaration order. StudyRecodeDao writes the fields in bindValues and
 * rebuilds objects with the eleven-argument constructor. The id stays null until the DAO stores
 * the row and writes the assigned row id back through setId. Because catalogId is UNIQUE, at most
 * one row per catalog exists, whichever user or course it belongs to.
 */
package com.quaretor.gold.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Study record of one catalog item (one row per catalog), kept until it is sent to api/play/record/syncPlayCourseRecord.
 * greenDAO entity of table STUDY_RECODE (DAO: course96k.download.greendao.StudyRecodeDao).
 */
@Entity
public class StudyRecode {

    /** row id */
    @Id(autoincrement = true)
    private Long id;

    /** user the record belongs to */
    private long userId;

    /** bought (package) course id */
    private long buyCourseId;

    /** course id */
    private long courseId;

    /** catalog (lesson) id; unique, so insertOrReplace replaces the record of the same catalog */
    @Unique
    private long catalogId;

    /** client the record comes from */
    private int source;

    /** material type (VIDEO, AUDIO, ...) */
    private String materialTypeKey;

    /** total duration */
    private long duration;

    /** finished flag (Constant FINISH_NO / FINISH_YES) */
    private int finish;

    /** time of the last change, ms */
    private long createTime;

    /** time actually watched */
    private long watchDuration;

    /**
     * Leaves id null and every primitive at 0, so a record stored without setting fields gets
     * catalogId 0, and a second such record collides on the UNIQUE catalogId column.
     */
    public StudyRecode() {
    }

    /**
     * StudyRecodeDao.readEntity calls this with the columns in cursor order. The parameters are
     * positional and several share the type long, so a swapped pair still compiles but fills the
     * wrong fields.
     */
    public StudyRecode(Long id, long userId, long buyCourseId, long courseId, long catalogId, int source, String materialTypeKey, long duration, int finish, long createTime, long watchDuration) {
        this.id = id;
        this.userId = userId;
        this.buyCourseId = buyCourseId;
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.source = source;
        this.materialTypeKey = materialTypeKey;
        this.duration = duration;
        this.finish = finish;
        this.createTime = createTime;
        this.watchDuration = watchDuration;
    }

    public Long getId() {
        return id;
    }

    /**
     * StudyRecodeDao writes this after an insert; while it is null, hasKey reports the record as
     * not stored.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBuyCourseId() {
        return buyCourseId;
    }

    public void setBuyCourseId(long buyCourseId) {
        this.buyCourseId = buyCourseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCatalogId() {
        return catalogId;
    }

    /**
     * Changing catalogId to a value that another stored row already holds makes a plain update
     * fail on the UNIQUE constraint.
     */
    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getMaterialTypeKey() {
        return materialTypeKey;
    }

    public void setMaterialTypeKey(String materialTypeKey) {
        this.materialTypeKey = materialTypeKey;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getWatchDuration() {
        return watchDuration;
    }

    public void setWatchDuration(long watchDuration) {
        this.watchDuration = watchDuration;
    }
}
