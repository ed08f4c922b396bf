/*
 * Carries a refund quote: the entity holds the apply fee, refund amount and service fee, alongside
 * a success flag and a message. All three amounts are strings, so no arithmetic links them here,
 * and a caller that checks or shows them must parse each one.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.findMcqRefund (api/mcq/user/findMcqRefund).
 */
public class MCQRefundBean {
    /**
     * Null until set; read it only after checking for null.
     */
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
        private String applyFee;
        private String refundAmount;
        private String serviceFee;

        public String getApplyFee() {
            return applyFee;
        }

        public void setApplyFee(String applyFee) {
            this.applyFee = applyFee;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }
    }
}
