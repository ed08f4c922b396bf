package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCouponList (api/op/couponList).
 */
public class CouponEntity {
    private QQ.Q__CouponEntity__subjectMap subjectMap;
    private QQ.Q__CouponEntity__limitAtion limitAtion;
    private EntityBean entity;
    private QQ.Q__CouponEntity__title title;
    private QQ.Q__CouponEntity__minAmount minAmount;
    private QQ.Q__CouponEntity__timeType timeType;
    private QQ.Q__CouponEntity__endTime endTime;
    private boolean success;
    private String message;

    public QQ.Q__CouponEntity__subjectMap getSubjectMap() {
        return subjectMap;
    }

    public void setSubjectMap(QQ.Q__CouponEntity__subjectMap subjectMap) {
        this.subjectMap = subjectMap;
    }

    public QQ.Q__CouponEntity__limitAtion getLimitAtion() {
        return limitAtion;
    }

    public void setLimitAtion(QQ.Q__CouponEntity__limitAtion limitAtion) {
        this.limitAtion = limitAtion;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public QQ.Q__CouponEntity__title getTitle() {
        return title;
    }

    public void setTitle(QQ.Q__CouponEntity__title title) {
        this.title = title;
    }

    public QQ.Q__CouponEntity__minAmount getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(QQ.Q__CouponEntity__minAmount minAmount) {
        this.minAmount = minAmount;
    }

    public QQ.Q__CouponEntity__timeType getTimeType() {
        return timeType;
    }

    public void setTimeType(QQ.Q__CouponEntity__timeType timeType) {
        this.timeType = timeType;
    }

    public QQ.Q__CouponEntity__endTime getEndTime() {
        return endTime;
    }

    public void setEndTime(QQ.Q__CouponEntity__endTime endTime) {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private boolean show;
            private QQ.Q__CouponEntity_EntityBean_ListBean__couponId couponId;
            private String shopInfo;

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public QQ.Q__CouponEntity_EntityBean_ListBean__couponId getCouponId() {
                return couponId;
            }

            public void setCouponId(QQ.Q__CouponEntity_EntityBean_ListBean__couponId couponId) {
                this.couponId = couponId;
            }

            public void setShopInfo(String shopInfo) {
                this.shopInfo = shopInfo;
            }
        }
    }

    public static class SubjectMapBean {
        private QQ.Q__CouponEntity_SubjectMapBean__subChildmap subChildmap;
        private QQ.Q__CouponEntity_SubjectMapBean__subjectName subjectName;

        public QQ.Q__CouponEntity_SubjectMapBean__subChildmap getSubChildmap() {
            return subChildmap;
        }

        public void setSubChildmap(QQ.Q__CouponEntity_SubjectMapBean__subChildmap subChildmap) {
            this.subChildmap = subChildmap;
        }

        public QQ.Q__CouponEntity_SubjectMapBean__subjectName getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(QQ.Q__CouponEntity_SubjectMapBean__subjectName subjectName) {
            this.subjectName = subjectName;
        }

        public static class SubChildmapBean {
            private QQ.Q__CouponEntity_SubjectMapBean_SubChildmapBean__subjectName subjectName;

            public QQ.Q__CouponEntity_SubjectMapBean_SubChildmapBean__subjectName getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(QQ.Q__CouponEntity_SubjectMapBean_SubChildmapBean__subjectName subjectName) {
                this.subjectName = subjectName;
            }
        }
    }
}
