/*
 * Holds the reply to a thumb request: success, message, and an entity with the question's thumb
 * count and thumb flag. An unset entity stays null, and an unset count and flag default to 0 and
 * false.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.thumbQuestion (api/qa/thumbQuestion).
 */
public class ThumbQuestionBean {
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

    /**
     * Both values come in one reply, so a caller can show the new count and the flag's state
     * together without asking again.
     */
    public static class EntityBean {
        private int thumbNum;
        private boolean thumbFlag;

        public int getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(int thumbNum) {
            this.thumbNum = thumbNum;
        }

        public boolean isThumbFlag() {
            return thumbFlag;
        }

        public void setThumbFlag(boolean thumbFlag) {
            this.thumbFlag = thumbFlag;
        }
    }
}
