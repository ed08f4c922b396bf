package com.quaretor.gold.entity;

import java.util.List;

public class AgentUserListBean {
    private boolean success;
    private String message;
    private QQ.Q__AgentUserListBean__totalCount totalCount;
    private List<AgentUserBean> list;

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

    public QQ.Q__AgentUserListBean__totalCount getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(QQ.Q__AgentUserListBean__totalCount totalCount) {
        this.totalCount = totalCount;
    }

    public List<AgentUserBean> getList() {
        return list;
    }

    public void setList(List<AgentUserBean> list) {
        this.list = list;
    }

    /**
     * Server reply of DemoApi.availableSettlement (api/agent/user/availableSettlement).
     */
    public static class AgentUserBean {
        private QQ.Q__AgentUserListBean_AgentUserBean__agentUserName agentUserName;
        private QQ.Q__AgentUserListBean_AgentUserBean__customerNum customerNum;
        private QQ.Q__AgentUserListBean_AgentUserBean__createTime createTime;
        private AgentIncomeBean agentIncome;
        private int id;
        private boolean hasSettlement;
        private QQ.Q__AgentUserListBean_AgentUserBean__days days;

        public QQ.Q__AgentUserListBean_AgentUserBean__agentUserName getAgentUserName() {
            return agentUserName;
        }

        public void setAgentUserName(QQ.Q__AgentUserListBean_AgentUserBean__agentUserName agentUserName) {
            this.agentUserName = agentUserName;
        }

        public QQ.Q__AgentUserListBean_AgentUserBean__customerNum getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(QQ.Q__AgentUserListBean_AgentUserBean__customerNum customerNum) {
            this.customerNum = customerNum;
        }

        public QQ.Q__AgentUserListBean_AgentUserBean__createTime getCreateTime() {
            return createTime;
        }

        public void setCreateTime(QQ.Q__AgentUserListBean_AgentUserBean__createTime createTime) {
            this.createTime = createTime;
        }

        public AgentIncomeBean getAgentIncome() {
            return agentIncome;
        }

        public void setAgentIncome(AgentIncomeBean agentIncome) {
            this.agentIncome = agentIncome;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isHasSettlement() {
            return hasSettlement;
        }

        public void setHasSettlement(boolean hasSettlement) {
            this.hasSettlement = hasSettlement;
        }

        public QQ.Q__AgentUserListBean_AgentUserBean__days getDays() {
            return days;
        }

        public void setDays(QQ.Q__AgentUserListBean_AgentUserBean__days days) {
            this.days = days;
        }

        public static class AgentIncomeBean {
            private QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__incomeSumPrice incomeSumPrice;
            private QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__orderNum orderNum;
            private QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__cycleNum cycleNum;

            public QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__incomeSumPrice getIncomeSumPrice() {
                return incomeSumPrice;
            }

            public void setIncomeSumPrice(QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__incomeSumPrice incomeSumPrice) {
                this.incomeSumPrice = incomeSumPrice;
            }

            public QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__orderNum getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__orderNum orderNum) {
                this.orderNum = orderNum;
            }

            public QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__cycleNum getCycleNum() {
                return cycleNum;
            }

            public void setCycleNum(QQ.Q__AgentUserListBean_AgentUserBean_AgentIncomeBean__cycleNum cycleNum) {
                this.cycleNum = cycleNum;
            }
        }
    }
}
