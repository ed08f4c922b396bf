/*
 * Keeps the outcome flag and message at the top level. It also declares a nested EntityBean that
 * holds only QaAddListBean, a pair of Strings named addContext and addAnswer.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getQuestionDetailData (api/qa/findQuestionById).
 */
public class QuestionTeacherDetailEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class EntityBean {
        /**
         * Pairs addContext with addAnswer as two independent Strings; either can be null without
         * the other.
         */
        public static class QaAddListBean {
            private String addAnswer;
            private String addContext;

            public String getAddAnswer() {
                return addAnswer;
            }

            public void setAddAnswer(String addAnswer) {
                this.addAnswer = addAnswer;
            }

            public String getAddContext() {
                return addContext;
            }

            public void setAddContext(String addContext) {
                this.addContext = addContext;
            }
        }
    }
}
