package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.querySettlementList (api/agent/settlement/querySettlementList).
 */
public class SettlementListEntity {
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
            private int status;
            private QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__cycleNum cycleNum;
            private QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__createTime createTime;
            private QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__balancePrice balancePrice;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__cycleNum getCycleNum() {
                return cycleNum;
            }

            public void setCycleNum(QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__cycleNum cycleNum) {
                this.cycleNum = cycleNum;
            }

            public QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__balancePrice getBalancePrice() {
                return balancePrice;
            }

            public void setBalancePrice(QQ.Q__SettlementListEntity_EntityBean_SettlementListBean__balancePrice balancePrice) {
                this.balancePrice = balancePrice;
            }
        }
    }
}
