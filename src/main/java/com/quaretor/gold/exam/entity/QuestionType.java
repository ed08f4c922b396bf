/*
 * Maps a reply listing templates, each with an id, a name and a question count, next to the
 * success flag and message.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamQuestionType (api/custom/exam/queryQType).
 */
public class QuestionType {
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

    /**
     * templateId is an int but questionCount is a String. The count needs parsing before any
     * arithmetic and may be null.
     */
    public static class EntityBean {
        private String questionCount;
        /**
         * Reads 0 when the reply omits it, which cannot be told apart from a real 0.
         */
        private int templateId;
        private String templateName;

        public String getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(String questionCount) {
            this.questionCount = questionCount;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }
}
