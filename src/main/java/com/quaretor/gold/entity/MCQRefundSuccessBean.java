/*
 * Carries the reply to a refund request: a success flag, a message and an entity holding three
 * exam time strings. The times are kept exactly as set with no parsing. The entity stays null
 * until set, so a caller must check it before reading them.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.saveOsceRefund (api/mcq/user/saveOsceRefund).
 */
public class MCQRefundSuccessBean {
    /**
     * Returned by reference; setting a new EntityBean replaces the old one entirely.
     */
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

    public static class EntityBean {
        private String examStartTime;
        private String examEndTime;
        private String testTime;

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

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }
    }
}
