/*
 * Carries the result of one settlement confirmation: the usual success and message fields plus an
 * entity with an amount and a cycle number.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.settlementIncomeInfo (api/agent/settlement/confirmSettlement).
 */
public class SettlementIncomeEntity {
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
         * Kept as a String, so no rounding happens here; callers parse it if they need a number.
         */
        private String amount;
        /**
         * An int here, while SettlementListBean keeps cycleNum as a String, so values from the two
         * replies need converting before they are compared.
         */
        private int cycleNum;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getCycleNum() {
            return cycleNum;
        }

        public void setCycleNum(int cycleNum) {
            this.cycleNum = cycleNum;
        }
    }
}
