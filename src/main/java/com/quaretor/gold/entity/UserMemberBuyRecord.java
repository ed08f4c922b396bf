/*
 * Holds a member's purchase history: entity.list has one row per purchase with the item name,
 * creation time and price. All three row values are strings, so the price is not a number here and
 * the time is not parsed; a caller that sums prices or sorts by time must convert them first.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.userMemberBuyRecord (api/user/userMemberBuyRecord).
 */
public class UserMemberBuyRecord {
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

    /**
     * Wraps only the list, with no page count beside it; getList returns null until set.
     */
    public static class EntityBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One purchase row; every field is null until set, and none is checked or converted in
         * this class.
         */
        public static class ListBean {
            private String shopName;
            private String createTime;
            private String price;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
