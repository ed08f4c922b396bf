/*
 * Carries a course name and a catalog id, tagged by an int code.
 */
package com.quaretor.gold.entity;

/**
 * EventBus message; the sender fills the public fields.
 */
public class CourseMediaMessage {
    public int what;
    public String courseName;
    public int catalogId;
}
