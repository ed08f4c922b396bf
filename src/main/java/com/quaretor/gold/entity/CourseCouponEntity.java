/*
 * Holds a course coupon reply: a success flag, a message and a list of coupon rows. Each row holds
 * the same seven fields as a CouponActivityEntity row, with limitAtion, id, minAmount and endTime
 * as strings and type, timeType and receive as primitives. The two row types are still separate
 * classes and can't be assigned to each other. Everything passes through plain setters and
 * getters.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCourseCouponList, takeCourseCoupon (api/op/couponReceive, api/op/getCourseCouponList).
 */
public class CourseCouponEntity {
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
        /**
         * A String here, unlike the int limitAtion of CouponEntity, so reading values from both
         * models needs a conversion.
         */
        private String limitAtion;
        private int type;
        /**
         * Defaults to false, so a row without the value reads the same as an explicit false.
         */
        private boolean receive;
        private String id;
        private String minAmount;
        private int timeType;
        private String endTime;

        public String getLimitAtion() {
            return limitAtion;
        }

        public void setLimitAtion(String limitAtion) {
            this.limitAtion = limitAtion;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
