/*
 * Wraps a list of subject beans with the usual success flag and message, and reuses the nested
 * chilllBean type from VocationNewEntity instead of declaring its own element type.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.querySubjectByParentIds (api/user/querySubjectByParentIds).
 */
public class AllChildSubjectEntity {
    /**
     * A primitive boolean that is false by default, so a reply without the flag reads as a
     * failure.
     */
    private boolean success;
    private String message;
    /** The subjects under the asked parent ids. */
    private List<VocationNewEntity.chilllBean> entity;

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

    public List<VocationNewEntity.chilllBean> getEntity() {
        return entity;
    }

    public void setEntity(List<VocationNewEntity.chilllBean> entity) {
        this.entity = entity;
    }
}
