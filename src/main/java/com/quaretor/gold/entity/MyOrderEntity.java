package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.getMyOrderList (api/order/queryUserOrderList).
 */
public class MyOrderEntity implements Serializable {
    private EntityBean entity;
    private boolean success;
    private QQ.Q__MyOrderEntity__message message;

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

    public QQ.Q__MyOrderEntity__message getMessage() {
        return message;
    }

    public void setMessage(QQ.Q__MyOrderEntity__message message) {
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

        public static class ListBean implements Serializable {
            private List<OrderDetailsListBean> orderDetailsList;
            private String orderStatus;
            private String orderNo;
            private QQ.Q__MyOrderEntity_EntityBean_ListBean__realPrice realPrice;
            private int id;
            private String createTime;
            private QQ.Q__MyOrderEntity_EntityBean_ListBean__priceAndType priceAndType;
            private QQ.Q__MyOrderEntity_EntityBean_ListBean__yhPrice yhPrice;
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

            public QQ.Q__MyOrderEntity_EntityBean_ListBean__realPrice getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(QQ.Q__MyOrderEntity_EntityBean_ListBean__realPrice realPrice) {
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

            public QQ.Q__MyOrderEntity_EntityBean_ListBean__priceAndType getPriceAndType() {
                return priceAndType;
            }

            public void setPriceAndType(QQ.Q__MyOrderEntity_EntityBean_ListBean__priceAndType priceAndType) {
                this.priceAndType = priceAndType;
            }

            public QQ.Q__MyOrderEntity_EntityBean_ListBean__yhPrice getYhPrice() {
                return yhPrice;
            }

            public void setYhPrice(QQ.Q__MyOrderEntity_EntityBean_ListBean__yhPrice yhPrice) {
                this.yhPrice = yhPrice;
            }

            public String getSellTypeList() {
                return sellTypeList;
            }

            public void setSellTypeList(String sellTypeList) {
                this.sellTypeList = sellTypeList;
            }

            public static class OrderDetailsListBean implements Serializable {
                private String shopType;
                private QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__shopName shopName;
                private QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__validDay validDay;
                private QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__createTime createTime;
                private QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__realPrice realPrice;
                private ShopBean shop;
                private QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__price price;

                public String getShopType() {
                    return shopType;
                }

                public void setShopType(String shopType) {
                    this.shopType = shopType;
                }

                public QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__shopName getShopName() {
                    return shopName;
                }

                public void setShopName(QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__shopName shopName) {
                    this.shopName = shopName;
                }

                public QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__validDay getValidDay() {
                    return validDay;
                }

                public void setValidDay(QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__validDay validDay) {
                    this.validDay = validDay;
                }

                public QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__createTime getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__createTime createTime) {
                    this.createTime = createTime;
                }

                public QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__realPrice getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__realPrice realPrice) {
                    this.realPrice = realPrice;
                }

                public ShopBean getShop() {
                    return shop;
                }

                public void setShop(ShopBean shop) {
                    this.shop = shop;
                }

                public QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__price getPrice() {
                    return price;
                }

                public void setPrice(QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean__price price) {
                    this.price = price;
                }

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
                                private QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean_ShopBean_CourseBean_ImageMapBean_MobileUrlMapBean__large large;

                                public QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean_ShopBean_CourseBean_ImageMapBean_MobileUrlMapBean__large getLarge() {
                                    return large;
                                }

                                public void setLarge(QQ.Q__MyOrderEntity_EntityBean_ListBean_OrderDetailsListBean_ShopBean_CourseBean_ImageMapBean_MobileUrlMapBean__large large) {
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
