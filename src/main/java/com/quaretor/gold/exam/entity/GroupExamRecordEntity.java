package com.quaretor.gold.exam.entity;

public class GroupExamRecordEntity {
    private boolean entity;
    private boolean success;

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
}
