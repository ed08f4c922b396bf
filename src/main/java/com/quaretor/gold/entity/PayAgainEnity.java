/*
 * Holds a parsed reply about an existing order together with the user's account. The top object
 * wraps an EntityBean that pairs an OrderBean with a UserAccountBean. The order carries its
 * number, type, price fields and OrderDetailsListBean lines, each naming a shop id, a type and a
 * count; the account carries only a balance. Nothing here compares the balance with a price or
 * sums the lines. Any such check is left to callers, which must first check order and userAccount
 * for null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryOrderData (api/order/queryOrderData).
 */
public class PayAgainEnity {
    /**
     * Null when absent, in which case neither the order nor the account can be reached.
     */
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
        private OrderBean order;
        private UserAccountBean userAccount;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(UserAccountBean userAccount) {
            this.userAccount = userAccount;
        }

        public static class OrderBean {
            private List<OrderDetailsListBean> orderDetailsList;
            private String orderNo;
            private String orderType;
            /**
             * realPrice, freightPrice and yhPrice are separate doubles. None is derived from
             * another, and each reads 0.0 when absent.
             */
            private double realPrice;
            private double freightPrice;
            private double yhPrice;

            public List<OrderDetailsListBean> getOrderDetailsList() {
                return orderDetailsList;
            }

            public void setOrderDetailsList(List<OrderDetailsListBean> orderDetailsList) {
                this.orderDetailsList = orderDetailsList;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            public double getFreightPrice() {
                return freightPrice;
            }

            public void setFreightPrice(double freightPrice) {
                this.freightPrice = freightPrice;
            }

            public double getYhPrice() {
                return yhPrice;
            }

            public void setYhPrice(double yhPrice) {
                this.yhPrice = yhPrice;
            }

            /**
             * One line of the order. It holds ids and counts, not prices, so line totals cannot be
             * computed from this type alone.
             */
            public static class OrderDetailsListBean {
                /**
                 * int, 0 when absent.
                 */
                private int shopId;
                private String shopType;
                /**
                 * int count, 0 when absent. No lower bound is checked, so a negative value is kept
                 * as received.
                 */
                private int buyNum;

                public int getShopId() {
                    return shopId;
                }

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

                public String getShopType() {
                    return shopType;
                }

                public void setShopType(String shopType) {
                    this.shopType = shopType;
                }

                public int getBuyNum() {
                    return buyNum;
                }

                public void setBuyNum(int buyNum) {
                    this.buyNum = buyNum;
                }
            }
        }

        public static class UserAccountBean {
            /**
             * double balance, 0.0 when absent. Because it is a double, a balance built from sums
             * such as 0.1 + 0.2 compares unequal to 0.3, so comparisons with prices may need
             * rounding.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }
        }
    }
}
