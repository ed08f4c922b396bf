/*
 * Carries the outcome of a save-collect request: success and message report whether the call went
 * through, and entity is a separate boolean result.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.questionCollection (api/exam/collect/saveExamQuestionCollect).
 */
public class CollectionQuestionEntity {
    private boolean success;
    private String message;
    /**
     * A primitive, so an absent value reads as false, never null.
     */
    private boolean entity;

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

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }
}
