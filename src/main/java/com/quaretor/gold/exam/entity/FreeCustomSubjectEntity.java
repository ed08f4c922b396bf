/*
 * Keeps only a success flag and a message. With no entity field, a caller can learn only whether
 * the request succeeded and, if not, why.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.getExamFreeCustomSubject (api/user/myAcademic).
 */
public class FreeCustomSubjectEntity {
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
