package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamQuestionType (api/custom/exam/queryQType).
 */
public class QuestionType {
    private List<com.quaretor.gold.entity.QQ.Q__QuestionType__entity__E> entity;
    private boolean success;
    private String message;

    public List<com.quaretor.gold.entity.QQ.Q__QuestionType__entity__E> getEntity() {
        return entity;
    }

    public void setEntity(List<com.quaretor.gold.entity.QQ.Q__QuestionType__entity__E> entity) {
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
        private String questionCount;
        private int templateId;
        private com.quaretor.gold.entity.QQ.Q__QuestionType_EntityBean__templateName templateName;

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

        public com.quaretor.gold.entity.QQ.Q__QuestionType_EntityBean__templateName getTemplateName() {
            return templateName;
        }

        public void setTemplateName(com.quaretor.gold.entity.QQ.Q__QuestionType_EntityBean__templateName templateName) {
            this.templateName = templateName;
        }
    }
}
