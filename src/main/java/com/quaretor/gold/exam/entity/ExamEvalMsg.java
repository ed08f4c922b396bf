package com.quaretor.gold.exam.entity;

public class ExamEvalMsg {
    public int questionId;
    public int type;
    public int self_score;
    public int index;
}
