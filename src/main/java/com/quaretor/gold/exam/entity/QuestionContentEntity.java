/*
 * Contains only empty nested classes. None has a field or method, so they hold no data.
 */
package com.quaretor.gold.exam.entity;

public class QuestionContentEntity {
    public static class EntityBean {
        public static class ExamPaperQuestionTypeListBean {
            public static class ExamPaperQuestionListBean {
            }
        }
    }
}
