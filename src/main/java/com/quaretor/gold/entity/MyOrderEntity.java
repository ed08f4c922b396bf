/*
 * Holds a parsed order-list reply as a nested tree. The top object wraps an EntityBean whose list
 * holds ListBean orders; each order holds OrderDetailsListBean lines, and each line reaches an
 * image string through shop, course, imageMap and mobileUrlMap. Every class implements
 * Serializable, which Java serialization requires of each object reachable from the root, so the
 * whole tree can be written as one object. Any List instance inside must also be serializable at
 * runtime. No values are computed or checked, so absent fields stay null, 0 or 0.0.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.getMyOrderList (api/order/queryUserOrderList).
 */
public class MyOrderEntity implements Serializable {
    /**
     * Null when absent. The orders sit one level deeper in entity.list, so callers must check both
     * for null.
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order. realPrice, priceAndType and yhPrice are stored independently, and no total is
         * derived from them or from orderDetailsList.
         */
        public static class ListBean implements Serializable {
            private List<OrderDetailsListBean> orderDetailsList;
            private String orderStatus;
            private String orderNo;
            /**
             * Primitive double, so a missing price reads as 0.0. A double cannot hold every
             * decimal exactly (0.1 + 0.2 gives 0.30000000000000004), so sums of these values may
             * need rounding before display.
             */
            private double realPrice;
            /**
             * int, so a missing id reads as 0 and a value above 2147483647 cannot be held.
             */
            private int id;
            private String createTime;
            private double priceAndType;
            private double yhPrice;
            /**
             * Held as one String, not a list; any splitting into parts is left to callers.
             */
            private String sellTypeList;

            public List<OrderDetailsListBean> getOrderDetailsList() {
                return orderDetailsList;
            }

            public void setOrderDetailsList(List<OrderDetailsListBean> orderDetailsList) {
                this.orderDetailsList = orderDetailsList;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getPriceAndType() {
                return priceAndType;
            }

            public void setPriceAndType(double priceAndType) {
                this.priceAndType = priceAndType;
            }

            public double getYhPrice() {
                return yhPrice;
            }

            public void setYhPrice(double yhPrice) {
                this.yhPrice = yhPrice;
            }

            public String getSellTypeList() {
                return sellTypeList;
            }

            public void setSellTypeList(String sellTypeList) {
                this.sellTypeList = sellTypeList;
            }

            /**
             * One line of an order, with its own price fields kept apart from the order-level
             * ones.
             */
            public static class OrderDetailsListBean implements Serializable {
                private String shopType;
                private String shopName;
                private String validDay;
                private String createTime;
                /**
                 * Here realPrice is a String, while the order-level realPrice is a double.
                 * Combining the two needs parsing, which throws on null or non-numeric text.
                 */
                private String realPrice;
                /**
                 * Start of the image chain. Reaching the string takes
                 * getShop().getCourse().getImageMap().getMobileUrlMap().getLarge(), and a null at
                 * any link throws NullPointerException unless each step is checked.
                 */
                private ShopBean shop;
                /**
                 * Primitive double; reads as 0.0 when absent.
                 */
                private double price;

                public String getShopType() {
                    return shopType;
                }

                public void setShopType(String shopType) {
                    this.shopType = shopType;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public String getValidDay() {
                    return validDay;
                }

                public void setValidDay(String validDay) {
                    this.validDay = validDay;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(String realPrice) {
                    this.realPrice = realPrice;
                }

                public ShopBean getShop() {
                    return shop;
                }

                public void setShop(ShopBean shop) {
                    this.shop = shop;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                /**
                 * Each wrapper level below holds a single field and adds no logic, matching one
                 * nesting level of the reply.
                 */
                public static class ShopBean implements Serializable {
                    private CourseBean course;

                    public CourseBean getCourse() {
                        return course;
                    }

                    public void setCourse(CourseBean course) {
                        this.course = course;
                    }

                    public static class CourseBean implements Serializable {
                        private ImageMapBean imageMap;

                        public ImageMapBean getImageMap() {
                            return imageMap;
                        }

                        public void setImageMap(ImageMapBean imageMap) {
                            this.imageMap = imageMap;
                        }

                        public static class ImageMapBean implements Serializable {
                            private MobileUrlMapBean mobileUrlMap;

                            public MobileUrlMapBean getMobileUrlMap() {
                                return mobileUrlMap;
                            }

                            public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                                this.mobileUrlMap = mobileUrlMap;
                            }

                            public static class MobileUrlMapBean implements Serializable {
                                /**
                                 * The only image value kept; null when the reply lacks it.
                                 */
                                private String large;

                                public String getLarge() {
                                    return large;
                                }

                                public void setLarge(String large) {
                                    this.large = large;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
