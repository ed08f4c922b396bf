package com.quaretor.gold.entity;

public class QuestionTeacherDetailEntity {
    public static class EntityBean {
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
