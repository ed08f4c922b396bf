/*
 * Holds a server reply: a success flag, a message and an EntityBean payload with one ad's fields.
 * Only getters and setters, with no logic or checks. In EntityBean, type is a primitive, so it
 * reads 0 when never set, while the String fields read null.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.ADClose, getDialogAD (api/index/addClick, api/index/getIndexPopupSlogan).
 */
public class ADEntity {
    private EntityBean entity;
    /**
     * A primitive, so the flag is false until it is set.
     */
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
        private String chained;
        private String courseId;
        private String courseType;
        private String imag;
        private String popupSloganDetailId;
        /**
         * The only numeric field of the payload; courseId and popupSloganDetailId are kept as
         * text.
         */
        private int type;

        public String getChained() {
            return chained;
        }

        public void setChained(String chained) {
            this.chained = chained;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getImag() {
            return imag;
        }

        public void setImag(String imag) {
            this.imag = imag;
        }

        public String getPopupSloganDetailId() {
            return popupSloganDetailId;
        }

        public void setPopupSloganDetailId(String popupSloganDetailId) {
            this.popupSloganDetailId = popupSloganDetailId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
