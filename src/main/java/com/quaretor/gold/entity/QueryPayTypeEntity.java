/*
 * Wraps one EntityBean that holds two status Strings, one per payment channel. The statuses are
 * text rather than booleans, so callers compare them by value with equals, not ==.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.queryPayTypeList (api/order/pay/queryPayTypeList).
 */
public class QueryPayTypeEntity {
    private EntityBean entity;
    private boolean success;
    private String message;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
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

    public static class EntityBean {
        /**
         * Null when absent; putting the constant first, as in CONSTANT.equals(getAlipayStatus()),
         * avoids a NullPointerException on a missing value.
         */
        private String alipayStatus;
        private String weixinStatus;

        public String getAlipayStatus() {
            return alipayStatus;
        }

        public void setAlipayStatus(String alipayStatus) {
            this.alipayStatus = alipayStatus;
        }

        public String getWeixinStatus() {
            return weixinStatus;
        }

        public void setWeixinStatus(String weixinStatus) {
            this.weixinStatus = weixinStatus;
        }
    }
}
