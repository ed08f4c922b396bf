/*
 * Holds a parsed play-history reply reduced to a success flag, a message and an EntityBean whose
 * only value is a page count.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getPlayHisTory (/api/play/record/findUserPlayRecordList).
 */
public class MyPlayHistoryEntity {
    private boolean success;
    private EntityBean entity;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class EntityBean {
        /**
         * int page count, 0 when absent, so a missing field cannot be told apart from a reported
         * zero.
         */
        private int pages;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
