/*
 * Holds a list of subjects, where each EntityBean carries a single subjectName, alongside a
 * success flag and a message.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getMajorTv (api/exam/getUserLastSelectSubject).
 */
public class ExamMajorTvEntity {
    /**
     * Null until set. getEntity returns this same list, so callers should check for null and for
     * an empty list before indexing into it.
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
         * The only field per entry, kept as plain text.
         */
        private String subjectName;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
