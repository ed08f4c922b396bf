package com.quaretor.gold.exam.entity;

public class ExamMultiOptionEntity {
    public boolean isFinish;
    public int msgFlag;
    public int questionId;
    public com.quaretor.gold.entity.QQ.Q__ExamMultiOptionEntity__f_optionsBeanCList optionsBeanCList;
}
