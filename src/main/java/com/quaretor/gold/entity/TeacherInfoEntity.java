/*
 * Holds the reply to the teacher-info request: a success flag, a message, and an entity whose only
 * value is the int isQuestion, which reads 0 when it was never set.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getTeacherInfoData (api/teacher/getTeacherInfo).
 */
public class TeacherInfoEntity {
    private EntityBean entity;
    private boolean success;
    private String message;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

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

    /**
     * Wrapper for the single value this reply carries; getEntity returns null until setEntity has
     * been called.
     */
    public static class EntityBean {
        private int isQuestion;

        public int getIsQuestion() {
            return isQuestion;
        }

        public void setIsQuestion(int isQuestion) {
            this.isQuestion = isQuestion;
        }
    }
}
