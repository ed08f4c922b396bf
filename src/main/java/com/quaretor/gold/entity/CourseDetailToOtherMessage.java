package com.quaretor.gold.entity;

import java.io.Serializable;

public class CourseDetailToOtherMessage implements Serializable {
    public String shareUrl;
    public String courseName;
    public String courseDes;
    public String courseImageUrl;
    public int what;
    public String orderNo;
}
