package com.quaretor.gold.exam.entity;

import java.util.List;

public class ExamMultiOptionEntity {
    public boolean isFinish;
    public int msgFlag;
    public int questionId;
    public List<String> optionsBeanCList;
}
