/*
 * Holds course sharing details plus a what code and order number as plain serializable values.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;

/**
 * EventBus message; the sender fills the public fields.
 */
public class CourseDetailToOtherMessage implements Serializable {
    public String shareUrl;
    public String courseName;
    public String courseDes;
    public String courseImageUrl;
    public int what;
    public String orderNo;
}
