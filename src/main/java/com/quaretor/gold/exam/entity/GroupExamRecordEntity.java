/*
 * Maps a reply whose entity is a single boolean, exposed through isEntity, next to the success
 * flag and message. The boolean reads false when unset, the same as a real false.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.getGroupExamRecord (examApi/api/exam/custom/check).
 */
public class GroupExamRecordEntity {
    private boolean entity;
    private boolean success;
    private String message;

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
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
