/*
 * Holds an order-creation reply as a success flag, a message and a nested EntityBean with the
 * order number, status and price. Each field is reached through a plain getter and setter pair.
 * Nothing is computed or checked, so any field that is never set stays null, false or 0.0.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.createAppOrder (api/order/createOrder).
 */
public class CreatOrderEntity {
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
        private String orderNo;
        private String orderStatus;
        /**
         * Stored as a double, so fractional amounts may not be exact in binary floating point and
         * should be formatted before display.
         */
        private double realPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }
    }
}
