/*
 * Holds the Gson-mapped response for download selection: a success flag and a message, plus a list
 * of top-level catalog entries that each carry their own list of child entries. Both levels hold
 * the same ids, name and material type key as Level0Item and Level1Item, and the top level also
 * holds the child list.
 */
package com.quaretor.gold.mediadownload.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadSelectionModel {

    private String message;
    /**
     * This stays false when the JSON omits the field.
     */
    private boolean success;
    /**
     * This stays null when the JSON has no "entity" field, so callers must check it before
     * iterating.
     */
    private List<EntityBean> entity;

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

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Integer fields that are missing from the JSON stay 0.
         */
        private int courseId;
        /**
         * The JSON key "id" fills catalogId; a JSON field literally named "catalogId" is not read
         * into it.
         */
        @SerializedName("id")
        private int catalogId;
        private int materialId;
        private int nodeType;
        private String catalogName;
        /**
         * Compared with "AUDIO" and "VIDEO", a key held by a Level0Item or Level1Item decides
         * which download button the selection adapter shows.
         */
        private String materialTypeKey;
        /**
         * This is null when absent. Child entries have no list of their own, so the model
         * describes at most two levels.
         */
        private List<ChildCourseCatalogListBean> childCourseCatalogList;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public int getNodeType() {
            return nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getMaterialTypeKey() {
            return materialTypeKey;
        }

        public void setMaterialTypeKey(String materialTypeKey) {
            this.materialTypeKey = materialTypeKey;
        }

        public List<ChildCourseCatalogListBean> getChildCourseCatalogList() {
            return childCourseCatalogList;
        }

        public void setChildCourseCatalogList(List<ChildCourseCatalogListBean> childCourseCatalogList) {
            this.childCourseCatalogList = childCourseCatalogList;
        }

        /**
         * A leaf entry with the same fields as EntityBean except the child list, including the
         * same "id" to catalogId mapping.
         */
        public static class ChildCourseCatalogListBean {

            private int courseId;
            @SerializedName("id")
            private int catalogId;
            private int materialId;
            private int nodeType;
            private String catalogName;
            private String materialTypeKey;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(int catalogId) {
                this.catalogId = catalogId;
            }

            public int getMaterialId() {
                return materialId;
            }

            public void setMaterialId(int materialId) {
                this.materialId = materialId;
            }

            public int getNodeType() {
                return nodeType;
            }

            public void setNodeType(int nodeType) {
                this.nodeType = nodeType;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public String getMaterialTypeKey() {
                return materialTypeKey;
            }

            public void setMaterialTypeKey(String materialTypeKey) {
                this.materialTypeKey = materialTypeKey;
            }
        }
    }
}
