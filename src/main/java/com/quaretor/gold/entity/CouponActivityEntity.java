package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getUsersCouponList (api/op/findForUsersCouponList).
 */
public class CouponActivityEntity {
    private boolean success;
    private String message;
    private List<EntityBean> entity;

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

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String id;
        private QQ.Q__CouponActivityEntity_EntityBean__limitAtion limitAtion;
        private QQ.Q__CouponActivityEntity_EntityBean__minAmount minAmount;
        private int timeType;
        private QQ.Q__CouponActivityEntity_EntityBean__endTime endTime;
        private int type;
        private boolean receive;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public QQ.Q__CouponActivityEntity_EntityBean__limitAtion getLimitAtion() {
            return limitAtion;
        }

        public void setLimitAtion(QQ.Q__CouponActivityEntity_EntityBean__limitAtion limitAtion) {
            this.limitAtion = limitAtion;
        }

        public QQ.Q__CouponActivityEntity_EntityBean__minAmount getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(QQ.Q__CouponActivityEntity_EntityBean__minAmount minAmount) {
            this.minAmount = minAmount;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public QQ.Q__CouponActivityEntity_EntityBean__endTime getEndTime() {
            return endTime;
        }

        public void setEndTime(QQ.Q__CouponActivityEntity_EntityBean__endTime endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isReceive() {
            return receive;
        }

        public void setReceive(boolean receive) {
            this.receive = receive;
        }
    }
}
