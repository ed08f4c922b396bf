/*
 * Maps subjects grouped under String keys: entity is a map from each key to its list of subjects,
 * each subject an id and a name, next to the usual success flag and message.
 */
package com.quaretor.gold.entity;

import java.util.List;
import java.util.Map;

/**
 * Server reply of DemoApi.getLiveClassRoomKind (api/user/perfectSubject).
 */
public class ClassRoomKindEntity {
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
        private String subjectName;
        private String id;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
         * empty constructor keeps new EntityBean() available, including for reflective creation.
         */
        public EntityBean() {
        }

        /**
         * Takes the id first and then the name, the reverse of the field order; both are Strings,
         * so swapped arguments still compile.
         */
        public EntityBean(String id, String subjectName) {
            this.id = id;
            this.subjectName = subjectName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
