/*
 * Holds a reply whose entity wraps a list of articles, each reaching its id and title through a
 * nested dataTypeMap object. Reading a title walks entity, then articleList, then dataTypeMap, and
 * any link may be null if the reply lacked it, so each step needs a null check.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getMajorList (/api/index/indexDataOne).
 */
public class StudyNewMajorEntity {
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
        /**
         * Returned by reference from getArticleList, and null rather than empty when never set.
         */
        private List<ArticleListBean> articleList;

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        public static class ArticleListBean {
            /**
             * An extra wrapper level between the article and its fields; getTitle is reached only
             * through getDataTypeMap.
             */
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public void setDataTypeMap(DataTypeMapBean dataTypeMap) {
                this.dataTypeMap = dataTypeMap;
            }

            public static class DataTypeMapBean {
                /**
                 * Kept as a String, so comparing two ids needs equals rather than ==.
                 */
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        public static class SubjectListBean {
            private String subjectName;

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }
    }
}
