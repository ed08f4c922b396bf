/*
 * Wraps a list of question items so it can be posted as one event object. The list is kept by
 * reference, so a subscriber sees later changes the poster makes to it.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * EventBus event posted by ErrorAndCollectionParsingActivity, ExamExerciseReportActivity, ExamMyHistoryActivity and others.
 */
public class DataEvent {
    private List<ExamQuestionEntity.EntityBean.ListBean> data;

    public DataEvent(List<ExamQuestionEntity.EntityBean.ListBean> data) {
        this.data = data;
    }

    public List<ExamQuestionEntity.EntityBean.ListBean> getData() {
        return data;
    }

    public void setData(List<ExamQuestionEntity.EntityBean.ListBean> data) {
        this.data = data;
    }
}
