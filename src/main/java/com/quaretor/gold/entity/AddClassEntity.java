/*
 * Holds only the success flag and message of a server reply, with no payload; success is false
 * until it is set.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.addClass (api/classes/joinClasses).
 */
public class AddClassEntity {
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
