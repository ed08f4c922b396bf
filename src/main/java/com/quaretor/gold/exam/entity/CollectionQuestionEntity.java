package com.quaretor.gold.exam.entity;

public class CollectionQuestionEntity {
    private boolean success;
    private boolean entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }
}
