package com.quaretor.gold.entity;

public class CourseFrgToAcMessage {
    public int what;
    public String orderNo;
    public int teacherId;
}
