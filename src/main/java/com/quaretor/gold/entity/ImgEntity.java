/*
 * Keeps one reply whose payload is an untyped map of string keys to string values, so callers look
 * values up by key and must handle get returning null for a missing key.
 */
package com.quaretor.gold.entity;

import java.util.Map;

/**
 * Server reply of DemoApi.updateImg (api/upload/uploadImgFile).
 */
public class ImgEntity {
    private Map<String, String> entity;
    private String message;
    private boolean success;

    public Map<String, String> getEntity() {
        return entity;
    }

    public void setEntity(Map<String, String> entity) {
        this.entity = entity;
    }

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
