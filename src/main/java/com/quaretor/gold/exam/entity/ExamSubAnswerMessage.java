package com.quaretor.gold.exam.entity;

import java.util.List;

public class ExamSubAnswerMessage {
    public int position;
    public int questionId;
    public int type;
    public int index;
    public int examRecordId;
    public List<String> multi;
    public String answer;
}
