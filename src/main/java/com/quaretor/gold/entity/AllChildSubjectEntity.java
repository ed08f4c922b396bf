package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.querySubjectByParentIds (api/user/querySubjectByParentIds).
 */
public class AllChildSubjectEntity {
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
