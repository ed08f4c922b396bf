/*
 * Holds a shop list reply: a success flag, a message and a list of entries, each wrapping a
 * ShopBean that carries only a shop name. Reaching a name takes getEntity, then getShop, then
 * getShopName, and any step before the last may return null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCouponShopData (api/op/showCouponShopData).
 */
public class CouponShopDataEntity {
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
         * Null when an entry has no shop, so check it before calling getShopName.
         */
        private ShopBean shop;

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public static class ShopBean {
            private String shopName;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }
    }
}
