/*
 * Wraps a flat list of subjects, each an id and a name, with the usual success flag and message;
 * it only holds data and derives nothing.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.querySubjectList (api/user/querySubjectList).
 */
public class AllSubjectEntity {
    /**
     * Null when the reply carried no list.
     */
    private List<EntityBean> entity;
    private boolean success;
    private String message;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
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
         * The id is a String, so ids compare with equals() and sort as text: "10" sorts before
         * "9".
         */
        private String id;
        private String subjectName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
