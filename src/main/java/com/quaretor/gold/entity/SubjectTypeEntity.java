/*
 * Holds a reply whose entity maps string keys to lists of subjects, each pairing an id and name
 * with a checked flag the client can flip. The map and lists come back by reference, so setChecked
 * changes the one object every holder of the reply sees.
 */
package com.quaretor.gold.entity;

import java.util.List;
import java.util.Map;

/**
 * Server reply of DemoApi.findUserSubject (api/center/learning/findUserCourseSubjectList).
 */
public class SubjectTypeEntity {
    private boolean success;
    private String message;
    private Map<String, List<EntityBean>> entity;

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

    public Map<String, List<EntityBean>> getEntity() {
        return entity;
    }

    public void setEntity(Map<String, List<EntityBean>> entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String id;
        private boolean checked;
        private String subjectName;

        /**
         * Declaring the three-argument constructor removes Java's implicit one, so this
         * no-argument constructor keeps new EntityBean() available.
         */
        public EntityBean() {
        }

        /**
         * Arguments come in the order id, subjectName, checked, which differs from the field order
         * above, and swapping the two strings still compiles.
         */
        public EntityBean(String id, String subjectName, boolean checked) {
            this.id = id;
            this.subjectName = subjectName;
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
