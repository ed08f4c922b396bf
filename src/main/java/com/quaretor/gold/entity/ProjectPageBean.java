/*
 * Holds one page of a parsed project-list reply: a success flag and a message around an
 * EntityBean. The EntityBean keeps the page's ListBean entries and a hasNextPage flag. Each entry
 * has a String id, a name and two counts. Values are stored as received, and the classes compute
 * nothing.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.findPatientExamineProjectPage (api/osce/examine/findPatientExamineProjectPage).
 */
public class ProjectPageBean {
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
         * False by default, so a reply without the flag reads as the last page, and a caller
         * paging on it stops there.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The id is a String here, unlike the int ids of other replies, so comparing it with
             * those needs conversion.
             */
            private String id;
            /**
             * Both counts are ints and read as 0 when absent. Nothing relates one to the other, so
             * neither is checked against the other.
             */
            private int totalNumberApplicants;
            private int totalNumberPeopleRegistered;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTotalNumberApplicants() {
                return totalNumberApplicants;
            }

            public void setTotalNumberApplicants(int totalNumberApplicants) {
                this.totalNumberApplicants = totalNumberApplicants;
            }

            public int getTotalNumberPeopleRegistered() {
                return totalNumberPeopleRegistered;
            }

            public void setTotalNumberPeopleRegistered(int totalNumberPeopleRegistered) {
                this.totalNumberPeopleRegistered = totalNumberPeopleRegistered;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
