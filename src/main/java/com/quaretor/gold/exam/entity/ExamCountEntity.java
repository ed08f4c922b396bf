/*
 * Holds a parsed evaluation reply. success and message report the outcome, and entity carries
 * three string lists: count, accuracy and xTagList.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamCount (api/exam/getUserEvaluation).
 */
public class ExamCountEntity {
    private boolean success;
    private String message;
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

    public static class EntityBean {
        /**
         * Values are strings, so numeric use needs parsing. The three lists are not checked for
         * equal length, so with 5 tags and 4 counts, reading count at index 4 throws.
         */
        private List<String> count;
        private List<String> accuracy;
        /**
         * The name starts with a lowercase x followed by a capital, so the getter is spelled
         * getxTagList and the setter setXTagList. Keep both spellings in step when renaming.
         */
        private List<String> xTagList;

        public List<String> getCount() {
            return count;
        }

        public void setCount(List<String> count) {
            this.count = count;
        }

        public List<String> getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(List<String> accuracy) {
            this.accuracy = accuracy;
        }

        public List<String> getxTagList() {
            return xTagList;
        }

        public void setXTagList(List<String> xTagList) {
            this.xTagList = xTagList;
        }
    }
}
