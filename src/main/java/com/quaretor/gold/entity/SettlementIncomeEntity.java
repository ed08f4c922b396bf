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
        private QQ.Q__SettlementIncomeEntity_EntityBean__amount amount;
        private QQ.Q__SettlementIncomeEntity_EntityBean__cycleNum cycleNum;

        public QQ.Q__SettlementIncomeEntity_EntityBean__amount getAmount() {
            return amount;
        }

        public void setAmount(QQ.Q__SettlementIncomeEntity_EntityBean__amount amount) {
            this.amount = amount;
        }

        public QQ.Q__SettlementIncomeEntity_EntityBean__cycleNum getCycleNum() {
            return cycleNum;
        }

        public void setCycleNum(QQ.Q__SettlementIncomeEntity_EntityBean__cycleNum cycleNum) {
            this.cycleNum = cycleNum;
        }
    }
}
