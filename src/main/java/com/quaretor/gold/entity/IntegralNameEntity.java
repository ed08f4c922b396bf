/*
 * Wraps one reply whose entity holds four plain strings beside the success flag and message,
 * stored and returned unchanged with no parsing.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getIntegralName (/api/index/getIntegralAlias).
 */
public class IntegralNameEntity {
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
        private String name;
        /**
         * All four fields are Strings, so any test on them is a text comparison, and a value such
         * as "1" is not equal to "1 " or to the number 1.
         */
        private String notLive;
        private String context;
        /**
         * type is text, not an enum, so any set of accepted values is kept by the caller.
         */
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNotLive() {
            return notLive;
        }

        public void setNotLive(String notLive) {
            this.notLive = notLive;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
