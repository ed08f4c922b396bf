/*
 * Holds a list of settlement records wrapped in the usual success, message and entity envelope.
 * Each record exposes an id, a status code, a cycle number, a creation time and a balance, all
 * stored exactly as received.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.querySettlementList (api/agent/settlement/querySettlementList).
 */
public class SettlementListEntity {
    /**
     * Null when the reply has no entity; getSettlementList can also return null on its own, so
     * both need checking.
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
        private List<SettlementListBean> settlementList;

        public List<SettlementListBean> getSettlementList() {
            return settlementList;
        }

        public void setSettlementList(List<SettlementListBean> settlementList) {
            this.settlementList = settlementList;
        }

        public static class SettlementListBean {
            /**
             * Has a getter but no setter, so code outside this class can read id but cannot assign
             * it; it reads 0 unless the field itself is written.
             */
            private int id;
            /**
             * A raw int code; no meaning for its values is defined in this class.
             */
            private int status;
            private String cycleNum;
            /**
             * createTime and balancePrice are Strings and are never parsed here, so their format
             * and precision are whatever the reply held.
             */
            private String createTime;
            private String balancePrice;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCycleNum() {
                return cycleNum;
            }

            public void setCycleNum(String cycleNum) {
                this.cycleNum = cycleNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getBalancePrice() {
                return balancePrice;
            }

            public void setBalancePrice(String balancePrice) {
                this.balancePrice = balancePrice;
            }
        }
    }
}
