/*
 * Holds a parsed page of wrong or collected questions. success and message report the outcome.
 * entity then carries per-type counts in errorTypeMap, the page's question rows in list, and
 * hasNextPage for paging. Each row pairs an examQuestion, which holds an id and a template with a
 * type and a trunk text, with an errorDataMap, which holds collect and error times and two
 * counters.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCollectionList, getErrorInfo, getErrorList.
 */
public class ErrorAndCollectionEntity {
    /**
     * These five outer fields are plain values. No code here derives them from the list or the
     * type map, so they keep their defaults unless set.
     */
    private int type;
    private String errorAndCollectionTypeInfo;
    private String errorAndCollectionTypeName;
    private int imageIcon;
    private int size;
    private boolean success;
    private String message;
    /**
     * Null until set. Check it, and check success, before reading list or errorTypeMap.
     */
    private EntityBean entity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getErrorAndCollectionTypeInfo() {
        return errorAndCollectionTypeInfo;
    }

    public void setErrorAndCollectionTypeInfo(String errorAndCollectionTypeInfo) {
        this.errorAndCollectionTypeInfo = errorAndCollectionTypeInfo;
    }

    public String getErrorAndCollectionTypeName() {
        return errorAndCollectionTypeName;
    }

    public void setErrorAndCollectionTypeName(String errorAndCollectionTypeName) {
        this.errorAndCollectionTypeName = errorAndCollectionTypeName;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        /**
         * Each entry has the same shape as CollectionBaseInfoEntity.EntityBean: size, type, and
         * start and end time strings. It is still a separate class, so moving data between the two
         * needs a field-by-field copy.
         */
        private List<ErrorTypeMapBean> errorTypeMap;
        /**
         * Holds only the rows of the current page. For example, with 20 rows shown and hasNextPage
         * true, another request is needed before the list is complete.
         */
        private List<ExamListBean> list;
        /**
         * A primitive, so a missing value reads as false, which ends paging.
         */
        private boolean hasNextPage;

        public List<ErrorTypeMapBean> getErrorTypeMap() {
            return errorTypeMap;
        }

        public void setErrorTypeMap(List<ErrorTypeMapBean> errorTypeMap) {
            this.errorTypeMap = errorTypeMap;
        }

        public List<ExamListBean> getList() {
            return list;
        }

        public void setList(List<ExamListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public static class ErrorTypeMapBean {
            private int size;
            private int type;
            private String startTime;
            private String endTime;

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }

        /**
         * One row: the question itself and its wrong or collect data, kept in two separate beans
         * that may each be null until set.
         */
        public static class ExamListBean {
            private ExamQuestionBean examQuestion;
            private ErrorDataMapBean errorDataMap;

            public ExamQuestionBean getExamQuestion() {
                return examQuestion;
            }

            public void setExamQuestion(ExamQuestionBean examQuestion) {
                this.examQuestion = examQuestion;
            }

            public ErrorDataMapBean getErrorDataMap() {
                return errorDataMap;
            }

            public void setErrorDataMap(ErrorDataMapBean errorDataMap) {
                this.errorDataMap = errorDataMap;
            }

            /**
             * The times are strings with no parsing here. errorNum and num are independent ints,
             * and nothing in this class relates one to the other.
             */
            public static class ErrorDataMapBean {
                private String collectTime;
                private int errorNum;
                private String errorTime;
                private int num;

                public String getCollectTime() {
                    return collectTime;
                }

                public void setCollectTime(String collectTime) {
                    this.collectTime = collectTime;
                }

                public int getErrorNum() {
                    return errorNum;
                }

                public void setErrorNum(int errorNum) {
                    this.errorNum = errorNum;
                }

                public String getErrorTime() {
                    return errorTime;
                }

                public void setErrorTime(String errorTime) {
                    this.errorTime = errorTime;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }

            public static class ExamQuestionBean {
                private int id;
                private TemplateContentBean templateContent;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public TemplateContentBean getTemplateContent() {
                    return templateContent;
                }

                public void setTemplateContent(TemplateContentBean templateContent) {
                    this.templateContent = templateContent;
                }

                /**
                 * type is an int code and trunk a string. Neither is interpreted in this class, so
                 * rendering trunk is left to the caller.
                 */
                public static class TemplateContentBean {
                    private int type;
                    private String trunk;

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getTrunk() {
                        return trunk;
                    }

                    public void setTrunk(String trunk) {
                        this.trunk = trunk;
                    }
                }
            }
        }
    }
}
