/*
 * Holds one response as a success flag, a message and a map from string keys to lists of
 * chilllBean records. Each accessor reads or replaces one field directly, with no checks or
 * copies. A getter therefore hands back the same object that was stored, and any field never set
 * keeps its Java default.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 职业
 */

public class VocationNewEntity implements Serializable {

    /**
     * Boxed Boolean, so it stays null until set, and unboxing getSuccess() into a plain boolean
     * while it is null throws NullPointerException.
     */
    private Boolean success;
    private String message;
    /**
     * Declared as HashMap rather than Map, so setEntity accepts only a HashMap or a subclass of
     * it.
     */
    private HashMap<String, List<chilllBean>> entity;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored map itself, or null if setEntity was never called. Callers must check for
     * null before looking up a key, and a key that is absent also yields null.
     */
    public HashMap<String, List<chilllBean>> getEntity() {
        return entity;
    }

    public void setEntity(HashMap<String, List<chilllBean>> entity) {
        this.entity = entity;
    }

    /**
     * A static nested class, so its instances need no enclosing VocationNewEntity. It implements
     * Serializable on its own because the outer class being serializable does not make the objects
     * inside its map serializable.
     */
    public static class chilllBean implements Serializable {

        /**
         * Fields typed Object carry no type check. Callers must test and cast before use, and a
         * wrong cast fails with ClassCastException at the call site, not here.
         */
        private Object imageJson;
        private Object imageMap;
        /**
         * Primitive int fields such as this one, id, status and parentId default to 0 when never
         * set, so 0 cannot be told apart from a value that was never given.
         */
        private int createUserId;
        private Object createUser;
        private Object subjectIds;
        private Object subjectList;
        private Object tenantId;
        private int id;
        /**
         * Times are kept as plain strings with no parsing or format check, so any comparison or
         * parsing happens at the point of use.
         */
        private String createTime;
        private String updateTime;
        private int status;
        private String subjectName;
        private String depict;
        private int parentId;
        private Object childSubjectList;
        private Object queryIds;
        private Object parentIds;
        private Object notIds;

        public Object getImageJson() {
            return imageJson;
        }

        public void setImageJson(Object imageJson) {
            this.imageJson = imageJson;
        }

        public Object getImageMap() {
            return imageMap;
        }

        public void setImageMap(Object imageMap) {
            this.imageMap = imageMap;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public Object getSubjectIds() {
            return subjectIds;
        }

        public void setSubjectIds(Object subjectIds) {
            this.subjectIds = subjectIds;
        }

        public Object getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(Object subjectList) {
            this.subjectList = subjectList;
        }

        public Object getTenantId() {
            return tenantId;
        }

        public void setTenantId(Object tenantId) {
            this.tenantId = tenantId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getDepict() {
            return depict;
        }

        public void setDepict(String depict) {
            this.depict = depict;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public Object getChildSubjectList() {
            return childSubjectList;
        }

        public void setChildSubjectList(Object childSubjectList) {
            this.childSubjectList = childSubjectList;
        }

        public Object getQueryIds() {
            return queryIds;
        }

        public void setQueryIds(Object queryIds) {
            this.queryIds = queryIds;
        }

        public Object getParentIds() {
            return parentIds;
        }

        public void setParentIds(Object parentIds) {
            this.parentIds = parentIds;
        }

        public Object getNotIds() {
            return notIds;
        }

        public void setNotIds(Object notIds) {
            this.notIds = notIds;
        }
    }
}
