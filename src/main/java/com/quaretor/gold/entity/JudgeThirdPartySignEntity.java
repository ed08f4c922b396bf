/*
 * Wraps one reply whose entity holds two string values next to the success flag and message, and
 * nothing here converts or validates them.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getThirdPartySign (api/user/thirdPartySwitch).
 */
public class JudgeThirdPartySignEntity {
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
        /**
         * The field names are upper case, so the getters are getQQ and getWX. Both are Strings, so
         * callers compare text and must handle null when a value is absent.
         */
        private String QQ;
        private String WX;

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getWX() {
            return WX;
        }

        public void setWX(String WX) {
            this.WX = WX;
        }
    }
}
