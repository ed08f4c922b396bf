/*
 * Carries a reply whose entity wraps a list of ListBean rows, each describing one exam entry with
 * its start, end and test times, paper and record ids, thumbnail, two integer status codes and two
 * flags. The outer object pairs the entity with a success flag and a message. Rows are reached
 * through getEntity().getList(), and both the entity and the list stay null when not set. No
 * method computes anything: each getter returns the field as stored and each setter overwrites it,
 * so the list handed out is the one held.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.findMobileMyExamListPageByMCQ (api/osce/user/findMobileMyExamListPage).
 */
public class MCQExamListPageBean {
    /**
     * Null until set, so callers must check it before reading the list.
     */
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
         * Returned by reference, so adding or removing rows through the getter changes this
         * entity.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * All three time values are plain strings with no parsing here; their format is
             * whatever was stored.
             */
            private String examStartTime;
            private String examEndTime;
            private String testTime;
            private String exampaperId;
            private String name;
            /**
             * Held as a String, while examRecordId below is an int, so comparing the two needs a
             * conversion.
             */
            private String assessmentrecordId;
            private String thumb;
            /**
             * The int codes default to 0 when never set, so a 0 cannot be told apart from a
             * missing value.
             */
            private int assessStatus;
            private int status;
            /**
             * Both flags default to false when never set.
             */
            private boolean cancel;
            private boolean islogin;
            private String id;
            /**
             * Defaults to 0 when never set.
             */
            private int examRecordId;

            public String getExamStartTime() {
                return examStartTime;
            }

            public void setExamStartTime(String examStartTime) {
                this.examStartTime = examStartTime;
            }

            public String getExamEndTime() {
                return examEndTime;
            }

            public void setExamEndTime(String examEndTime) {
                this.examEndTime = examEndTime;
            }

            public String getTestTime() {
                return testTime;
            }

            public void setTestTime(String testTime) {
                this.testTime = testTime;
            }

            public String getExampaperId() {
                return exampaperId;
            }

            public void setExampaperId(String exampaperId) {
                this.exampaperId = exampaperId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAssessmentrecordId() {
                return assessmentrecordId;
            }

            public void setAssessmentrecordId(String assessmentrecordId) {
                this.assessmentrecordId = assessmentrecordId;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getAssessStatus() {
                return assessStatus;
            }

            public void setAssessStatus(int assessStatus) {
                this.assessStatus = assessStatus;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isCancel() {
                return cancel;
            }

            public void setCancel(boolean cancel) {
                this.cancel = cancel;
            }

            public boolean isIslogin() {
                return islogin;
            }

            public void setIslogin(boolean islogin) {
                this.islogin = islogin;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getExamRecordId() {
                return examRecordId;
            }

            public void setExamRecordId(int examRecordId) {
                this.examRecordId = examRecordId;
            }
        }
    }
}
