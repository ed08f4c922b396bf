package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getQuestionClassification (api/qa/initSaveQuestion).
 */
public class QuestionClassificationEntity {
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
