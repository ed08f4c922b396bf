package com.quaretor.gold.entity;

public class ClassRoomKindEntity {
    public static class EntityBean {
        private String subjectName;
        private String id;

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
