/*
 * Holds the result of saving a sign-in: a success flag, a message and one EntityBean with a day
 * string and an integer score. Every accessor is a plain get/set pair with no checks.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.saveSignIn (api/user/saveSignIn).
 */
public class DateCheckSaveSingInEntity {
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
         * Text as received; it is not parsed into a date here.
         */
        private String day;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real score of zero.
         */
        private int score;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
