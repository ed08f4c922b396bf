/*
 * Holds a list of exam rows inside an entity, next to a success flag and a message. Each row
 * carries an assessment record id, an integer assess status, a name, three exam time strings and a
 * creation time. Rows come through getEntity().getList(). Both the entity and the list are null
 * until set and are handed out by reference, so edits made through the getter change this object.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.findMobileMyExamListPage (api/osce/user/findMobileMyExamListPage).
 */
public class MyExamListPageBean {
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
         * Null until set; check it before iterating.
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
             * Stored as a String, so any numeric use needs a parse.
             */
            private String assessmentrecordId;
            /**
             * Defaults to 0 when never set, so a 0 may mean the value was absent.
             */
            private int assessStatus;
            private String name;
            /**
             * All four time strings are kept exactly as set; nothing here parses, orders or
             * compares them.
             */
            private String examStartTime;
            private String examEndTime;
            private String testTime;
            private String createTime;

            public String getAssessmentrecordId() {
                return assessmentrecordId;
            }

            public void setAssessmentrecordId(String assessmentrecordId) {
                this.assessmentrecordId = assessmentrecordId;
            }

            public int getAssessStatus() {
                return assessStatus;
            }

            public void setAssessStatus(int assessStatus) {
                this.assessStatus = assessStatus;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
