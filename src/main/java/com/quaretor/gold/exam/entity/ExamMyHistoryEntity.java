/*
 * Models the exam history reply: status and message at the top, plus one EntityBean. EntityBean
 * both describes a single exam record (type, id, marking, status, name, creation time, question
 * count) and holds a list of further EntityBean instances. The same type therefore serves as the
 * container and as each item. Accessors store and return references unchanged, and createTime is
 * kept as raw text, not a parsed time.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamHistory (api/exam/record/history).
 */
public class ExamMyHistoryEntity {
    private EntityBean entity;
    private boolean success;
    private String message;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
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
        private int type;
        private int id;
        /**
         * marking and status are bare int codes that start at 0 when unset.
         */
        private int marking;
        private int status;
        private String examName;
        private String createTime;
        private int questionCount;
        /**
         * Self-referencing list: each element is again an EntityBean with its own list field. Code
         * walking it must stop on a null or empty list and not assume a fixed depth.
         */
        private List<EntityBean> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMarking() {
            return marking;
        }

        public void setMarking(int marking) {
            this.marking = marking;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public List<EntityBean> getList() {
            return list;
        }

        public void setList(List<EntityBean> list) {
            this.list = list;
        }
    }
}
