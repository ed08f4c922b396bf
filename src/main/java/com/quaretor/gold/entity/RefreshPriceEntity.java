/*
 * Models the JSON reply to a price refresh as a tree of plain objects that Gson fills by
 * reflection. A top-level success flag and message wrap one entity, which carries order-wide
 * totals, an order price breakdown and a list of shop items, each with nested image URL maps.
 * Every method in the tree is a plain getter or setter with no checks or derived values, so there
 * is no call order to respect. A key absent from the JSON leaves its field at the Java default of
 * zero, false or null. Instances are mutable and carry no synchronization.
 */
package com.quaretor.gold.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the reply. Nothing links its three fields, so entity may be null whether success is true
 * or false. A chained call such as getEntity().getOrderPrice() needs a null check at each step.
 */
public class RefreshPriceEntity {

    /**
     * Gson binds fields by reflection, not through these accessors. A missing or JSON null success
     * key leaves this at false.
     */
    private boolean success;
    /**
     * Server text stored as received; null when the key is absent.
     */
    private String message;
    /**
     * Payload object; null when the key is absent or holds JSON null.
     */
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

    /**
     * Being a static nested class lets Gson create it without an enclosing RefreshPriceEntity,
     * which a non-static inner class would need.
     */
    public static class EntityBean {

        /**
         * Order totals are held as binary doubles. For example, 0.1 and 0.2 parse to
         * approximations whose sum prints as 0.30000000000000004, so totals added up locally may
         * differ from these server values in the last digits; format to a fixed scale before
         * display.
         */
        private double sumOldPrice;
        private double sumRealPrice;
        private double sumActivityPrice;
        private double sumDiscountPrice;
        /**
         * A second breakdown of the same order, filled separately from the sums above. Nothing
         * here keeps, for example, freightPrice equal to orderPrice.getFreightPrice().
         */
        private OrderPriceBean orderPrice;
        /**
         * Read with Gson's int adapter, so the JSON value must be a whole number: 2.0 is accepted,
         * but 2.5 fails the whole parse instead of rounding.
         */
        private int buyNum;
        /**
         * These flags use getX rather than isX accessors. That has no effect on parsing, since
         * Gson binds to the field names haveCourse, haveBook and memberUser.
         */
        private boolean haveCourse;
        private boolean haveBook;
        private boolean memberUser;
        /**
         * Order-level freight. It is a double here but an int on each ShopVoListBean, so the two
         * are read under different number rules.
         */
        private double freightPrice;
        /**
         * Summed member reduction. It is zero both when the key is absent and when the server
         * sends 0, so zero alone does not show that the field was present.
         */
        private double sumMemberSubPrice;
        /**
         * Binds the JSON key shopList to this field for both reading and writing; without it, Gson
         * would look for shopVoList and leave the list null. The Java field name can change freely
         * as long as the annotation keeps the key.
         */
        @SerializedName("shopList")
        private List<ShopVoListBean> shopVoList;

        public OrderPriceBean getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(OrderPriceBean orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setHaveBook(boolean haveBook) {
            this.haveBook = haveBook;
        }

        public boolean getHaveBook() {
            return haveBook;
        }

        public void setSumDiscountPrice(double sumDiscountPrice) {
            this.sumDiscountPrice = sumDiscountPrice;
        }

        public double getSumDiscountPrice() {
            return sumDiscountPrice;
        }

        public void setSumOldPrice(double sumOldPrice) {
            this.sumOldPrice = sumOldPrice;
        }

        public double getSumOldPrice() {
            return sumOldPrice;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setMemberUser(boolean memberUser) {
            this.memberUser = memberUser;
        }

        public boolean getMemberUser() {
            return memberUser;
        }

        public void setHaveCourse(boolean haveCourse) {
            this.haveCourse = haveCourse;
        }

        public boolean getHaveCourse() {
            return haveCourse;
        }

        public void setSumActivityPrice(double sumActivityPrice) {
            this.sumActivityPrice = sumActivityPrice;
        }

        public double getSumActivityPrice() {
            return sumActivityPrice;
        }

        public void setFreightPrice(double freightPrice) {
            this.freightPrice = freightPrice;
        }

        public double getFreightPrice() {
            return freightPrice;
        }

        public void setSumRealPrice(double sumRealPrice) {
            this.sumRealPrice = sumRealPrice;
        }

        public double getSumRealPrice() {
            return sumRealPrice;
        }

        public void setSumMemberSubPrice(double sumMemberSubPrice) {
            this.sumMemberSubPrice = sumMemberSubPrice;
        }

        public double getSumMemberSubPrice() {
            return sumMemberSubPrice;
        }

        /**
         * Returns the stored list itself, so a caller's add or remove changes this entity. It is
         * null if shopList was absent and empty for [].
         */
        public List<ShopVoListBean> getShopVoList() {
            return shopVoList;
        }

        /**
         * Replaces the list reference; the previous list is neither cleared nor copied.
         */
        public void setShopVoList(List<ShopVoListBean> shopVoList) {
            this.shopVoList = shopVoList;
        }

        /**
         * No arithmetic runs across these six values. Any relation between sumPrice, the
         * reductions, freightPrice and realPrice is whatever the JSON carried.
         */
        public static class OrderPriceBean {

            private double sumPrice;
            private double activityPrice;
            private double yhPrice;
            /**
             * This is the breakdown's own figure. EntityBean.sumMemberSubPrice is bound from a
             * different key, and the two can differ.
             */
            private double memberSubPrice;
            private double realPrice;
            private double freightPrice;

            public double getSumPrice() {
                return sumPrice;
            }

            public void setSumPrice(double sumPrice) {
                this.sumPrice = sumPrice;
            }

            public double getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(double activityPrice) {
                this.activityPrice = activityPrice;
            }

            public double getYhPrice() {
                return yhPrice;
            }

            public void setYhPrice(double yhPrice) {
                this.yhPrice = yhPrice;
            }

            public double getMemberSubPrice() {
                return memberSubPrice;
            }

            public void setMemberSubPrice(double memberSubPrice) {
                this.memberSubPrice = memberSubPrice;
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
        }

        /**
         * One element of shopList, bound field by field from the JSON object. Gson ignores keys
         * with no matching field, and missing keys leave their defaults.
         */
        public static class ShopVoListBean {

            /**
             * The integer ids and counts below go through the same int reading as buyNum, so a
             * number outside the int range, such as 3000000000, fails the parse.
             */
            private int shopCartId;
            private int shopId;
            private String shopName;
            private String shopType;
            /**
             * Several price views of one item, as sent by the server; realPrice is not computed
             * from the others here.
             */
            private double oldPrice;
            private double price;
            private double discountPrice;
            private double activityPrice;
            private double realPrice;
            private int buyNum;
            private int stockNum;
            /**
             * status and the valid* ints are bare integers; this class defines no constants or
             * checks that give them meaning or a range.
             */
            private int status;
            private int validDay;
            private int validType;
            /**
             * Declared as Object, so Gson picks the runtime type from the JSON. A string becomes
             * String, a number becomes Double, an object becomes a Map, an array becomes a List,
             * and null stays null. Callers must cast; for example, 7 arrives as the Double 7.0.
             */
            private Object validTime;
            private int subjectId;
            /**
             * Kept as the raw string from the JSON; nothing here splits it into separate ids,
             * unlike the single int subjectId.
             */
            private String subjectIds;
            private String courseType;
            private int memberType;
            /**
             * Whole-number freight per item. Unlike the double prices, a value such as 5.5 makes
             * the parse fail.
             */
            private int freight;
            private String recordKey;
            /**
             * Same Object mapping as validTime; null when absent.
             */
            private Object shareKey;
            /**
             * Null when the item has no imageMap key, so check it before reaching into the URL
             * maps.
             */
            private ImageMapBean imageMap;

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }

            public double getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(double oldPrice) {
                this.oldPrice = oldPrice;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public double getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(double activityPrice) {
                this.activityPrice = activityPrice;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getValidDay() {
                return validDay;
            }

            public void setValidDay(int validDay) {
                this.validDay = validDay;
            }

            public int getValidType() {
                return validType;
            }

            public void setValidType(int validType) {
                this.validType = validType;
            }

            public Object getValidTime() {
                return validTime;
            }

            public void setValidTime(Object validTime) {
                this.validTime = validTime;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectIds() {
                return subjectIds;
            }

            public void setSubjectIds(String subjectIds) {
                this.subjectIds = subjectIds;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public int getMemberType() {
                return memberType;
            }

            public void setMemberType(int memberType) {
                this.memberType = memberType;
            }

            public int getFreight() {
                return freight;
            }

            public void setFreight(int freight) {
                this.freight = freight;
            }

            public String getRecordKey() {
                return recordKey;
            }

            public void setRecordKey(String recordKey) {
                this.recordKey = recordKey;
            }

            public Object getShareKey() {
                return shareKey;
            }

            public void setShareKey(Object shareKey) {
                this.shareKey = shareKey;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            public int getShopCartId() {
                return shopCartId;
            }

            public void setShopCartId(int shopCartId) {
                this.shopCartId = shopCartId;
            }

            /**
             * Holds separate mobile and PC image sets. Each is bound on its own, so one can be
             * null while the other is set.
             */
            public static class ImageMapBean {

                private MobileUrlMapBean mobileUrlMap;
                private PcUrlMapBean pcUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public PcUrlMapBean getPcUrlMap() {
                    return pcUrlMap;
                }

                public void setPcUrlMap(PcUrlMapBean pcUrlMap) {
                    this.pcUrlMap = pcUrlMap;
                }

                /**
                 * Four strings stored as received. createTime is not parsed into a date, and this
                 * set has no medium entry.
                 */
                public static class MobileUrlMapBean {

                    private String createTime;
                    private String fileName;
                    private String large;
                    private String small;

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public void setFileName(String fileName) {
                        this.fileName = fileName;
                    }

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }

                    public String getSmall() {
                        return small;
                    }

                    public void setSmall(String small) {
                        this.small = small;
                    }
                }

                /**
                 * Same fields as the mobile set plus medium, so code that picks an image size per
                 * platform can only ask for medium here.
                 */
                public static class PcUrlMapBean {

                    private String createTime;
                    private String fileName;
                    private String large;
                    private String small;
                    private String medium;

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public void setFileName(String fileName) {
                        this.fileName = fileName;
                    }

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }

                    public String getSmall() {
                        return small;
                    }

                    public void setSmall(String small) {
                        this.small = small;
                    }

                    public String getMedium() {
                        return medium;
                    }

                    public void setMedium(String medium) {
                        this.medium = medium;
                    }
                }
            }
        }

        /**
         * Price breakdown with typed totals and per-category maps. Like the other beans, it is
         * bound by field name and does no arithmetic of its own.
         */
        public static class PriceMapBean {
            private double sumPrice;
            private double activityPrice;
            private double freightPrice; //邮费
            private double yhPrice;
            private double realPrice;  //应付总金额
            /**
             * Typed course totals; the other category maps are left as Object.
             */
            private CoursePriceMapBean coursePriceMap;
            /**
             * Object-typed maps come back from Gson as a Map with String keys whose numbers are
             * Doubles. For example, {"total":3} gives get("total") equal to 3.0, and absent keys
             * give null.
             */
            private Object attendPriceMap;
            private Object accountPriceMap;
            private Object examPriceMap;
            private Object memberPriceMap;
            private Object bookPriceMap;
            private Object qaPriceMap;

            public CoursePriceMapBean getCoursePriceMap() {
                return coursePriceMap;
            }

            public void setCoursePriceMap(CoursePriceMapBean coursePriceMap) {
                this.coursePriceMap = coursePriceMap;
            }

            public Object getAttendPriceMap() {
                return attendPriceMap;
            }

            public void setAttendPriceMap(Object attendPriceMap) {
                this.attendPriceMap = attendPriceMap;
            }

            public double getSumPrice() {
                return sumPrice;
            }

            public void setSumPrice(double sumPrice) {
                this.sumPrice = sumPrice;
            }

            public double getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(double activityPrice) {
                this.activityPrice = activityPrice;
            }

            public Object getAccountPriceMap() {
                return accountPriceMap;
            }

            public void setAccountPriceMap(Object accountPriceMap) {
                this.accountPriceMap = accountPriceMap;
            }

            public Object getExamPriceMap() {
                return examPriceMap;
            }

            public void setExamPriceMap(Object examPriceMap) {
                this.examPriceMap = examPriceMap;
            }

            public Object getMemberPriceMap() {
                return memberPriceMap;
            }

            public void setMemberPriceMap(Object memberPriceMap) {
                this.memberPriceMap = memberPriceMap;
            }

            public Object getBookPriceMap() {
                return bookPriceMap;
            }

            public void setBookPriceMap(Object bookPriceMap) {
                this.bookPriceMap = bookPriceMap;
            }

            public double getYhPrice() {
                return yhPrice;
            }

            public void setYhPrice(double yhPrice) {
                this.yhPrice = yhPrice;
            }

            public double getFreightPrice() {
                return freightPrice;
            }

            public void setFreightPrice(double freightPrice) {
                this.freightPrice = freightPrice;
            }

            public Object getQaPriceMap() {
                return qaPriceMap;
            }

            public void setQaPriceMap(Object qaPriceMap) {
                this.qaPriceMap = qaPriceMap;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            /**
             * Course-only totals, each a double that defaults to zero when its key is absent.
             */
            public static class CoursePriceMapBean {
                private double courseActivityPrice;
                private double courseSumPrice;
                private double courseRealPrice;
                private double courseYhPrice;

                public double getCourseActivityPrice() {
                    return courseActivityPrice;
                }

                public void setCourseActivityPrice(double courseActivityPrice) {
                    this.courseActivityPrice = courseActivityPrice;
                }

                public double getCourseSumPrice() {
                    return courseSumPrice;
                }

                public void setCourseSumPrice(double courseSumPrice) {
                    this.courseSumPrice = courseSumPrice;
                }

                public double getCourseRealPrice() {
                    return courseRealPrice;
                }

                public void setCourseRealPrice(double courseRealPrice) {
                    this.courseRealPrice = courseRealPrice;
                }

                public double getCourseYhPrice() {
                    return courseYhPrice;
                }

                public void setCourseYhPrice(double courseYhPrice) {
                    this.courseYhPrice = courseYhPrice;
                }
            }
        }
    }
}
