/*
 * Wraps one refund reply: a success flag and message beside a single EntityBean holding the refund
 * amount, each returned exactly as stored.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.findActivityRefund (api/activity/user/findActivityRefund).
 */
public class FindActivityRefundBean {
    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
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

    public static class EntityBean {
        /**
         * Text rather than a number, so a value such as "12.50" must be parsed before arithmetic,
         * and null means no amount was set.
         */
        private String refundAmount;

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }
    }
}
