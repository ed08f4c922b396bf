/*
 * Wraps the list of a user's bound accounts with the usual success flag and message. Each element
 * holds only an account type string, so nothing else about the account is kept.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryUserBundling, unbinding (userApi/api/user/queryUserBundling, userApi/api/user/unbindingApp).
 */
public class BindingEntity {
    private boolean success;
    private String message;
    /** The third-party accounts bound to the user (queryUserBundling). */
    private List<EntityBean> entity;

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

    /**
     * Returns null when the reply left out the list, and callers must handle that case apart from
     * an empty list.
     */
    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        /** WEIXIN or QQ. */
        private String appType;

        /**
         * Compared as text, so "WEIXIN" and "weixin" differ unless the caller ignores case.
         */
        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }
    }
}
