/*
 * Carries one study-time record as a mutable value object: the constructor fills all five fields
 * at once, and each setter replaces one field without checking ranges or how the fields fit
 * together.
 */
package com.quaretor.gold.entity;

/**
 * EventBus event posted by CourseDetailDirectoryFragment, CourseDetailDirectoryV2Fragment.
 */
public class AddRecordTimeEntity {
    private long totalTime;
    private int materialId;
    private int courseId;
    private int catalogId;
    private int packCourseId;

    /**
     * The argument order differs from the field order, and three int ids come first, so swapped
     * ids still compile; new AddRecordTimeEntity(5, 9, 0, 1200L, 3) yields course 5, catalog 9,
     * pack course 0, total time 1200 and material 3.
     */
    public AddRecordTimeEntity(int courseId, int catalogId, int packCourseId, long totalTime, int materialId) {
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.packCourseId = packCourseId;
        this.totalTime = totalTime;
        this.materialId = materialId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getPackCourseId() {
        return packCourseId;
    }

    public void setPackCourseId(int packCourseId) {
        this.packCourseId = packCourseId;
    }
}
