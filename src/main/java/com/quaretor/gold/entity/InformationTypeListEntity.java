/*
 * Holds one reply whose entity is directly a list of EntityBean records, each pairing a type name
 * with an int id, with no wrapper object in between.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getFindType (/api/article/findArticleTypeList).
 */
public class InformationTypeListEntity {
    /**
     * Null and empty lists are distinct, so callers must check both before indexing.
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
        private String typeName;
        /**
         * Primitive, so an entry missing its id reads as 0, which looks the same as a real id of
         * 0.
         */
        private int id;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
