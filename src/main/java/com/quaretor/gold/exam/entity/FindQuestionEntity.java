/*
 * Maps a reply whose entity is a bare int rather than an object, next to the usual success flag
 * and message. The int reads 0 when the reply does not set it.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.findQuestion, startCollectionExam, startErrorQuestionExam.
 */
public class FindQuestionEntity {
    private boolean success;
    private String message;
    private int entity;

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

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }
}
