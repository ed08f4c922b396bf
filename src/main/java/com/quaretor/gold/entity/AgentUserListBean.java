/*
 * Holds a list of agent users as plain getters and setters. The outer object carries the success
 * flag, a message, a total count and the list, and each list element nests its income figures in
 * AgentIncomeBean. Nothing is derived or checked here, so any field the reply leaves out keeps its
 * Java default: null for strings, lists and beans, 0 for ints and false for booleans.
 */
package com.quaretor.gold.entity;

import java.util.List;

public class AgentUserListBean {
    private boolean success;
    private String message;
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic;
     * "25" becomes 25 through Integer.parseInt, and a null or non-numeric value throws
     * NumberFormatException.
     */
    private String totalCount;
    /**
     * Null when the reply had no list, so check for null before iterating.
     */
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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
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
        private String agentUserName;
        private int customerNum;
        private String createTime;
        /**
         * Null unless the reply nested income data for this user, so check getAgentIncome() before
         * reading its fields.
         */
        private AgentIncomeBean agentIncome;
        private int id;
        private boolean hasSettlement;
        private String days;

        public String getAgentUserName() {
            return agentUserName;
        }

        public void setAgentUserName(String agentUserName) {
            this.agentUserName = agentUserName;
        }

        public int getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(int customerNum) {
            this.customerNum = customerNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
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

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public static class AgentIncomeBean {
            /**
             * All three income figures are Strings, kept exactly as received, so summing or
             * comparing them needs parsing first; "3" and "4" concatenate to "34" but parse to 3
             * and 4, which add up to 7.
             */
            private String incomeSumPrice;
            private String orderNum;
            private String cycleNum;

            public String getIncomeSumPrice() {
                return incomeSumPrice;
            }

            public void setIncomeSumPrice(String incomeSumPrice) {
                this.incomeSumPrice = incomeSumPrice;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getCycleNum() {
                return cycleNum;
            }

            public void setCycleNum(String cycleNum) {
                this.cycleNum = cycleNum;
            }
        }
    }
}
