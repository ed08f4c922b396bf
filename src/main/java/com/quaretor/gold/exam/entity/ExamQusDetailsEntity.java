/*
 * Maps a server reply onto fields: a success flag, a message, and an entity holding an int id and
 * an int type. Every member is a plain getter or setter with no checks.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.getNewCourseExam, startExam, startQuestionParsing (api/exam/record/startExamination, api/play/exercises/listInClassExercise).
 */
public class ExamQusDetailsEntity {
    private EntityBean entity;
    private String message;
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Payload of the reply. id and type are primitive ints, so they read 0 unless set. The entity
     * itself is null until set, so callers must check it before reading.
     */
    public static class EntityBean {
        private int id;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
