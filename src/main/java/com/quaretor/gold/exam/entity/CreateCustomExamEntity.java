/*
 * Carries a reply whose whole payload is one string in entity, next to the usual success flag and
 * message.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.startAgainExam, startErrorExam, startExamFreeCustom and others.
 */
public class CreateCustomExamEntity {
    /**
     * Stays null until set and is handed back unchanged, so callers should check success and null
     * before using it.
     */
    private String entity;
    private boolean success;
    private String message;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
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
}
