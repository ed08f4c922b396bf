/*
 * Holds a parsed submit reply: a success flag, a message and an EntityBean with an id and three
 * time strings. The class and its nested type implement Serializable, so Java serialization can
 * write and read the reply as one object.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;

/**
 * Server reply of DemoApi.activityProjectSubmit, examineProjectSubmit, mcqExamProjectSubmit (api/activity/activityProjectSubmit, api/osce/examine/examineProjectSubmit).
 */
public class ProjectSubmitBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * Read through getEntity and null until filled, so callers must check it before reading its id
     * or times.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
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

    public static class EntityBean implements Serializable {
        /**
         * int id, 0 when absent. The time fields beside it are raw strings, with no parsing and no
         * check on their order.
         */
        private int id;
        private String testTime;
        private String examStartTime;
        private String examEndTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public String getExamStartTime() {
            return examStartTime;
        }

        public void setExamStartTime(String examStartTime) {
            this.examStartTime = examStartTime;
        }

        public String getExamEndTime() {
            return examEndTime;
        }

        public void setExamEndTime(String examEndTime) {
            this.examEndTime = examEndTime;
        }
    }
}
