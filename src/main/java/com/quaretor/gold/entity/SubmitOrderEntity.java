/*
 * Holds an order-initialisation reply: a price summary, the user's coupons, active promotions, the
 * account balance and the shops in the order, each as its own nested holder. Every class in the
 * tree implements Serializable so a whole reply can be written with Java serialization, and a
 * single field type outside that rule makes writeObject throw NotSerializableException. No class
 * declares serialVersionUID, so the runtime derives one from each class's shape, and adding or
 * removing a field makes previously serialized copies fail to read back.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.getOrderData (api/order/initOrder).
 */
public class SubmitOrderEntity implements Serializable {
    /**
     * Null until set, and with success false by default an unset reply reads as a failed one.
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

    public static class EntityBean implements Serializable {
        private OrderPriceBean orderPrice;
        /**
         * The List interface is not itself Serializable, so writing the reply succeeds only when
         * the concrete list stored here is; the same holds for the other list fields.
         */
        private List<CouponCodeListBean> couponCodeList;
        private List<ActivityBean> activityList;
        /**
         * A single object rather than a list, and null when the reply carried no account.
         */
        private UserAccountBean userAccount;
        private List<ShopVoListBean> shopVoList;

        public OrderPriceBean getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(OrderPriceBean orderPrice) {
            this.orderPrice = orderPrice;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public void setCouponCodeList(List<CouponCodeListBean> couponCodeList) {
            this.couponCodeList = couponCodeList;
        }

        public List<ActivityBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityBean> activityList) {
            this.activityList = activityList;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(UserAccountBean userAccount) {
            this.userAccount = userAccount;
        }

        public List<ShopVoListBean> getShopVoList() {
            return shopVoList;
        }

        public void setShopVoList(List<ShopVoListBean> shopVoList) {
            this.shopVoList = shopVoList;
        }

        /**
         * One promotion; askAmount and subAmount arrive as strings, so any arithmetic or
         * comparison on them needs parsing first, and new BigDecimal or Double.parseDouble throws
         * NumberFormatException on non-numeric text.
         */
        public static class ActivityBean implements Serializable {
            private String askAmount;
            private String subAmount;
            private String activityType;
            private String activityName;
            private String depict;

            public String getAskAmount() {
                return askAmount;
            }

            public void setAskAmount(String askAmount) {
                this.askAmount = askAmount;
            }

            public String getSubAmount() {
                return subAmount;
            }

            public void setSubAmount(String subAmount) {
                this.subAmount = subAmount;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }
        }

        /**
         * One coupon held by the user; it has an endTime of its own and the nested coupon has
         * another, and nothing here compares or syncs the two.
         */
        public static class CouponCodeListBean implements Serializable {
            private CouponBean coupon;
            private String code;
            /**
             * type and status are bare ints with no constants or checks here, and an absent value
             * reads as 0.
             */
            private int type;
            private int status;
            private String endTime;

            public CouponBean getCoupon() {
                return coupon;
            }

            public void setCoupon(CouponBean coupon) {
                this.coupon = coupon;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            /**
             * Carries the coupon's definition; limitAtion and timeType are ints while minAmount is
             * a string, so using them together means converting minAmount first.
             */
            public static class CouponBean implements Serializable {
                private String title;
                private int limitAtion;
                private String minAmount;
                private int timeType;
                private String endTime;
                private SubjectMapBean subjectMap;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getLimitAtion() {
                    return limitAtion;
                }

                public void setLimitAtion(int limitAtion) {
                    this.limitAtion = limitAtion;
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

                public SubjectMapBean getSubjectMap() {
                    return subjectMap;
                }

                public void setSubjectMap(SubjectMapBean subjectMap) {
                    this.subjectMap = subjectMap;
                }

                /**
                 * Nests a subject name and a child holder with its own subjectName;
                 * getSubjectMap().getSubChildmap().getSubjectName() yields the inner one, and
                 * either link can be null.
                 */
                public static class SubjectMapBean implements Serializable {
                    private String subjectName;
                    private SubChildmapBean subChildmap;

                    public String getSubjectName() {
                        return subjectName;
                    }

                    public void setSubjectName(String subjectName) {
                        this.subjectName = subjectName;
                    }

                    public SubChildmapBean getSubChildmap() {
                        return subChildmap;
                    }

                    public void setSubChildmap(SubChildmapBean subChildmap) {
                        this.subChildmap = subChildmap;
                    }

                    public static class SubChildmapBean implements Serializable {
                        private String subjectName;

                        public String getSubjectName() {
                            return subjectName;
                        }

                        public void setSubjectName(String subjectName) {
                            this.subjectName = subjectName;
                        }
                    }
                }
            }
        }

        /**
         * Only the shop name is kept for each shop in the order.
         */
        public static class ShopVoListBean implements Serializable {
            private String shopName;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }

        public static class UserAccountBean implements Serializable {
            /**
             * A double, like realPrice, while memberSubPrice is an int and the promotion and
             * coupon amounts are strings, so combining them means converting to one type first;
             * double sums carry binary rounding, so 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }
        }

        public static class OrderPriceBean implements Serializable {
            /**
             * An int beside the double realPrice, so an expression mixing them widens the int to
             * double: 100.5 + 20 gives 120.5.
             */
            private int memberSubPrice;
            private double realPrice;

            public int getMemberSubPrice() {
                return memberSubPrice;
            }

            public void setMemberSubPrice(int memberSubPrice) {
                this.memberSubPrice = memberSubPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }
        }
    }
}
