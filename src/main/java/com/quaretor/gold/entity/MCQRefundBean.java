package com.quaretor.gold.entity;

public class MCQRefundBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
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
