/*
 * Public-field carrier of a question id, finish flag, msgFlag and option text.
 */
package com.quaretor.gold.exam.entity;

public class ExamMultiOptionEntity {
    public boolean isFinish;
    public int msgFlag;
    public int questionId;
    public String optionsBeanCList;
}
