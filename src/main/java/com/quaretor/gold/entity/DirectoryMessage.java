/*
 * Bundles a CourseDetailEntity.DirectoryEntity with a course id, course type, teacher name and an
 * int code.
 */
package com.quaretor.gold.entity;

/**
 * EventBus message; the sender fills the public fields.
 */
public class DirectoryMessage {
    public CourseDetailEntity.DirectoryEntity directoryEntity;
    public int what;
    public int courseId;
    public String courseType;
    public String teacherName;
}
