/*
 * Two-field reply with no payload: callers learn the outcome only from success, which defaults to
 * false, and from message, which stays null unless set.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.publishTopic (api/topic/saveClassesTopic).
 */
public class PublishTopicEntity {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
