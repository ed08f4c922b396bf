/*
 * Holds a parsed order-detail reply: a success flag, a message and an EntityBean with two lists,
 * coupon and course. Both lists use one NameBean type that carries only a name.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getOrderInfoActivity (api/order/orderInfoActivity).
 */
public class OrderDetailEntity {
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
         * Only names are kept for coupons and courses. Each list is null when absent rather than
         * empty.
         */
        private List<NameBean> coupon;
        private List<NameBean> course;

        public List<NameBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<NameBean> coupon) {
            this.coupon = coupon;
        }

        public List<NameBean> getCourse() {
            return course;
        }

        public void setCourse(List<NameBean> course) {
            this.course = course;
        }

        /**
         * Shared by both lists, so a change here alters the shape of coupon and course entries
         * alike.
         */
        public static class NameBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
