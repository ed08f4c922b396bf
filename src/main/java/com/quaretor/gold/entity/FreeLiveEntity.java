/*
 * Keeps only the success flag and message of a reply, with no field for any payload, and because
 * the flag is primitive an unset value reads as false.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getFreeListListData, getHistoryLiveList (api/openCourse/queryOpenList).
 */
public class FreeLiveEntity {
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
