/*
 * Returns two filter lists, tags and types, that share one TypeBean class. TypeBean carries both
 * tagName and typeName, and nothing in the class says which of them is filled for a given entry,
 * so a caller reading one of them must handle null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getMyQuestionListFilter (api/qa/findQuestionSelection).
 */
public class QusFilterEntity {
    private boolean success;
    private String message;
    /**
     * Null when absent, so check it before calling getTagList() or getTypeList().
     */
    private EntityBean entity;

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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private List<TypeBean> tagList;
        private List<TypeBean> typeList;

        public List<TypeBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TypeBean> tagList) {
            this.tagList = tagList;
        }

        public List<TypeBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeBean> typeList) {
            this.typeList = typeList;
        }

        public static class TypeBean {
            /**
             * The id is a String here, unlike the int ids in QuestionClassificationEntity, so it
             * passes through as text without parsing.
             */
            private String id;
            private String tagName;
            private String typeName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
