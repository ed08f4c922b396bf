/*
 * Wraps one reply whose status message sits at two depths: the outer message beside success, and a
 * second message inside EntityBean.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getQaGains (api/qa/extractEarning).
 */
public class GoCash {
    private boolean success;
    private String message;
    private EntityBean entity;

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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        /**
         * Separate from the outer message, and when entity is null only the outer one can be read,
         * so access it with a null check.
         */
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
