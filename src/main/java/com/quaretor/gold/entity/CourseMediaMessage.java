package com.quaretor.gold.entity;

public class CourseMediaMessage {
    public int what;
    public String courseName;
    public int catalogId;
}
