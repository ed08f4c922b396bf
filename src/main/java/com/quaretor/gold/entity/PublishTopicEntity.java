package com.quaretor.gold.entity;

public class PublishTopicEntity {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
