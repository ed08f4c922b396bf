package com.quaretor.gold.exam.entity;

public class ExamSubCountMessage {
    public int msgFlag;
    public int subSize;
    public int questionId;
}
