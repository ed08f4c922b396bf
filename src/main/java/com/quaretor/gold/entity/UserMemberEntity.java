/*
 * Holds a user's membership: the entity gives its begin and end time as strings and validDay as an
 * int, while sealSwitch sits at the top level beside success and message rather than inside the
 * entity. An unset entity is null, so callers reading the dates must check it first.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.queryMyMember (api/user/queryMyMember).
 */
public class UserMemberEntity {
    private EntityBean entity;
    /**
     * Read through the outer class, not the entity, so it can be read even when entity is null.
     */
    private String sealSwitch;
    private boolean success;
    private String message;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getSealSwitch() {
        return sealSwitch;
    }

    public void setSealSwitch(String sealSwitch) {
        this.sealSwitch = sealSwitch;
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
        private String endTime;
        private String beginTime;
        /**
         * Day count as an int, 0 when unset, unlike the two times, which stay text.
         */
        private int validDay;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getValidDay() {
            return validDay;
        }

        public void setValidDay(int validDay) {
            this.validDay = validDay;
        }
    }
}
