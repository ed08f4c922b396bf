/*
 * Holds a parsed patient-exam list reply: a success flag and a message around an EntityBean whose
 * list holds ListBean exams. Each exam has an id, a name and three time values. The classes only
 * store and return values, so missing fields read as null or 0, and the list is not sorted or
 * filtered.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.findMobilePatientExamListPage (api/osce/patient/findMobilePatientExamListPage).
 */
public class PatientExamListBean {
    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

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

    public static class EntityBean {
        /**
         * Null when absent. No page count or next-page flag is kept, so this object alone cannot
         * show whether more pages exist.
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
             * int id, 0 when the field is missing.
             */
            private int id;
            private String name;
            /**
             * Start and end times are raw strings. Neither is parsed, and nothing checks that the
             * start comes before the end.
             */
            private String examStartTime;
            private String examEndTime;
            /**
             * A separate string with no link to the start and end fields; nothing derives one from
             * the others.
             */
            private String testTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
        }
    }
}
