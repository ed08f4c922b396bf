/*
 * Holds one reply carrying a key-value map and an order string next to the usual success flag and
 * message, and its accessors return stored references without copying.
 */
package com.quaretor.gold.entity;

import java.util.LinkedHashMap;

/**
 * Server reply of DemoApi.gotoPay (api/pay/gotoPay).
 */
public class GoToPayEntity {
    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating it yields keys in the order
     * they were put in.
     */
    private LinkedHashMap<String, String> weixinInfo;
    private String orderInfo;
    private boolean success;
    private String message;

    public LinkedHashMap<String, String> getWeixinInfo() {
        return weixinInfo;
    }

    public void setWeixinInfo(LinkedHashMap<String, String> weixinInfo) {
        this.weixinInfo = weixinInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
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
}
