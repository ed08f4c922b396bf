/*
 * Carries a what code, order number and teacher id; unlike CourseDetailToOtherMessage, not
 * Serializable.
 */
package com.quaretor.gold.entity;

/**
 * EventBus message; the sender fills the public fields.
 */
public class CourseFrgToAcMessage {
    public int what;
    public String orderNo;
    public int teacherId;
}
