/*
 * Plain greenDAO entity for one flow entry of study time. Unlike StudyRecode, its catalogId has no
 * UNIQUE constraint, so one catalog can hold many entries, told apart only by their row id. The id
 * stays null until the row is inserted. Because the key is AUTOINCREMENT, each new entry gets a
 * larger id than any before it, which is why the highest id is the latest entry. Compared with
 * StudyRecode it adds materialId and has no watchDuration.
 */
package com.quaretor.gold.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * One study flow entry (a piece of playing time), kept until it is sent to api/play/record/syncPlayCourseRecord.
 * greenDAO entity of table STUDY_RECODE_ITEM (DAO: course96k.download.greendao.StudyRecodeItemDao).
 */
@Entity
public class StudyRecodeItem {

    /** row id; the highest is the entry still being updated */
    @Id(autoincrement = true)
    private Long id;

    /** user the entry belongs to */
    private long userId;

    /** bought (package) course id */
    private long buyCourseId;

    /** course id */
    private long courseId;

    /** catalog (lesson) id */
    private long catalogId;

    /** client the entry comes from */
    private int source;

    /** material type (VIDEO, AUDIO, ...) */
    private String materialTypeKey;

    /** time played */
    private long duration;

    /** material id */
    private long materialId;

    /** finished flag (Constant FINISH_NO / FINISH_YES) */
    private int finish;

    /** time of the last change, ms */
    private long createTime;

    /**
     * Leaves id null so an insert assigns a new row id, and leaves every primitive at 0 until it
     * is set.
     */
    public StudyRecodeItem() {
    }

    /**
     * Full constructor for rebuilding an entry from a row; several long parameters sit side by
     * side, so swapping two compiles but puts values in the wrong fields.
     */
    public StudyRecodeItem(Long id, long userId, long buyCourseId, long courseId, long catalogId, int source, String materialTypeKey, long duration, long materialId, int finish, long createTime) {
        this.id = id;
        this.userId = userId;
        this.buyCourseId = buyCourseId;
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.source = source;
        this.materialTypeKey = materialTypeKey;
        this.duration = duration;
        this.materialId = materialId;
        this.finish = finish;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * A null id marks an entry that is not stored yet; after an insert it holds the assigned row
     * id.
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
     * Entries of the same catalog may repeat freely, so a lookup by catalogId can return several
     * rows.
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

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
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
}
