/*
 * Reply carrying just an outcome flag and a message. No other value from the reply is kept by this
 * class; success is false until set.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.putQuestion (api/qa/saveQuestion).
 */
public class PutQuestionEntity {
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
}
