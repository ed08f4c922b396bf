/*
 * Serves only as the outer name for EntityBean, which InComeListBean reuses as its list element
 * type.
 */
package com.quaretor.gold.entity;

public class InComeListEntity {
    /** One promotion income: what was bought (or the reward), when, and the commission. */
    public static class EntityBean {
        /**
         * No setters exist, so nothing in this class assigns these three fields.
         */
        private String shopName;
        private String createTime;
        private String incomePrice;

        public String getShopName() {
            return shopName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIncomePrice() {
            return incomePrice;
        }
    }
}
