/*
 * Holds a short server reply made of a success flag, a message and an integer code, with no
 * payload.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.loginCheck, postRecord (api/play/record/syncPlayCourseRecord, api/user/isLoginStatus).
 */
public class PostRecord {
    private boolean success;
    private String message;
    /**
     * int code, 0 when the reply lacks it; no meaning is given to its values here.
     */
    private int code;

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
