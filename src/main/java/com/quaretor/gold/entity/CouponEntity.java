/*
 * Models a coupon reply whose shape nests back into itself. The top level holds a success flag, a
 * message, coupon details and an entity that holds a list of rows, and each row's coupon field is
 * again a CouponEntity. The same class therefore describes both the whole reply and the single
 * coupon inside a row. A SubjectMapBean holds a subjectName plus a child map with one more
 * subjectName. All values pass through plain setters and getters with no checks.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCouponList (api/op/couponList).
 */
public class CouponEntity {
    private SubjectMapBean subjectMap;
    /**
     * limitAtion is an int here, while the coupon rows of CouponActivityEntity and
     * CourseCouponEntity hold it as a String, so code that moves a value between these types has
     * to convert it.
     */
    private int limitAtion;
    private EntityBean entity;
    private String title;
    private String minAmount;
    private int timeType;
    private String endTime;
    /**
     * On a CouponEntity reached through ListBean.coupon, success and message keep their defaults,
     * false and null, unless that nested object sets them, so read them from the top-level
     * instance only.
     */
    private boolean success;
    private String message;

    public SubjectMapBean getSubjectMap() {
        return subjectMap;
    }

    public void setSubjectMap(SubjectMapBean subjectMap) {
        this.subjectMap = subjectMap;
    }

    public int getLimitAtion() {
        return limitAtion;
    }

    public void setLimitAtion(int limitAtion) {
        this.limitAtion = limitAtion;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        /**
         * Null when the reply carries no list; getList returns this list itself rather than a
         * copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * show defaults to false and is a plain settable flag; nothing in this class ties it
             * to status or type.
             */
            private boolean show;
            private int couponId;
            private String shopInfo;
            // Read by CouponAdapter: the user's coupon row and its coupon.
            private int type;
            private int status;
            private String endTime;
            /**
             * Typed as the enclosing CouponEntity, so a nested coupon can in turn hold an entity
             * with more rows; getCoupon returns null when a row has no coupon.
             */
            private CouponEntity coupon;

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public String getShopInfo() {
                return shopInfo;
            }

            public void setShopInfo(String shopInfo) {
                this.shopInfo = shopInfo;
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

            public CouponEntity getCoupon() {
                return coupon;
            }

            public void setCoupon(CouponEntity coupon) {
                this.coupon = coupon;
            }
        }
    }

    public static class SubjectMapBean {
        /**
         * The nesting stops one level down: SubChildmapBean holds only a subjectName and no
         * further map, so the model keeps at most two subject names, the outer one and the
         * child's.
         */
        private SubChildmapBean subChildmap;
        private String subjectName;

        public SubChildmapBean getSubChildmap() {
            return subChildmap;
        }

        public void setSubChildmap(SubChildmapBean subChildmap) {
            this.subChildmap = subChildmap;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public static class SubChildmapBean {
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
