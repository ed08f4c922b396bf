/*
 * Holds an unread count: entity is a plain int rather than an object, so a reply without it reads
 * as 0, never null, and callers use it directly beside success and message.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getUserUnreadMsg (api/op/countReceiveAffiche).
 */
public class UserUnreadMsgEntity {
    private int entity;
    private boolean success;
    private String message;

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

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
