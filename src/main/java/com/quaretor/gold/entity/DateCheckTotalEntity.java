/*
 * Holds a total-count reply in which the entity payload is a String rather than a number,
 * alongside success and message.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getCheckInTotalData (api/user/totalSignInNum).
 */
public class DateCheckTotalEntity {
    private boolean success;
    /**
     * Callers that need a number must parse this text themselves and handle null or non-numeric
     * values.
     */
    private String entity;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
