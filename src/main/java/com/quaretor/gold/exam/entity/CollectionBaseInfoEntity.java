/*
 * Holds a parsed reply about collected questions. success and message report the outcome, and
 * entity carries a list of buckets, each with a count, a type and a time window. The outer type,
 * info, name, icon and size fields sit beside the reply fields. No code here derives them from
 * entity, so they keep their defaults of zero, false or null unless a setter is called.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCollectionInfo (api/exam/collect/userCollectDetail).
 */
public class CollectionBaseInfoEntity {
    private int type;
    private String errorAndCollectionTypeInfo;
    private String errorAndCollectionTypeName;
    private int imageIcon;
    /**
     * This count is separate from the size of each EntityBean, and no sum over the buckets is
     * computed here.
     */
    private int size;
    private boolean success;
    private String message;
    /**
     * Stays null until set. Check it, and check success, before iterating.
     */
    private List<EntityBean> entity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getErrorAndCollectionTypeInfo() {
        return errorAndCollectionTypeInfo;
    }

    public void setErrorAndCollectionTypeInfo(String errorAndCollectionTypeInfo) {
        this.errorAndCollectionTypeInfo = errorAndCollectionTypeInfo;
    }

    public String getErrorAndCollectionTypeName() {
        return errorAndCollectionTypeName;
    }

    public void setErrorAndCollectionTypeName(String errorAndCollectionTypeName) {
        this.errorAndCollectionTypeName = errorAndCollectionTypeName;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One bucket of the reply: size and type are plain ints. startTime and endTime are kept as
     * strings with no parsing here, so any date handling falls to the caller.
     */
    public static class EntityBean {
        private int size;
        private int type;
        private String startTime;
        private String endTime;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
