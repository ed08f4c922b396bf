/*
 * Represents one page of project listings: the entity holds a hasNextPage flag and a list of
 * ListBean rows, and the outer object adds a success flag and a message. Each row gives an id, a
 * name, trainee text, application and run date ranges, a thumbnail, a fee, a status code and two
 * counts. A caller paging through results reads isHasNextPage on each reply to decide whether to
 * ask for more. Because the flag defaults to false, a reply without it ends paging. Getters return
 * stored references and setters overwrite them with no checks.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.findActivityProjectPage, findPatientExamineProjectPageMCQ (api/activity/findActivityProjectPage, api/osce/examine/findPatientExamineProjectPage).
 */
public class MCQProjectPageBean {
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
         * Only this flag signals more pages; no page number or total is kept here, so the caller
         * must track which page it asked for.
         */
        private boolean hasNextPage;
        /**
         * Null until set and returned by reference, so a caller that appends rows from later pages
         * into it changes this object.
         */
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
            private String id;
            private String name;
            private String trainee;
            /**
             * No parsing or ordering check is done on the four dates; they are kept exactly as
             * set.
             */
            private String applyStartDate;
            private String applyEndDate;
            private String startDate;
            private String endDate;
            private String thumb;
            /**
             * The only numeric money field, held as a double, so a fee such as 120.5 keeps its
             * fraction; unset, it reads 0.0.
             */
            private double applyFee;
            /**
             * Defaults to 0 when never set.
             */
            private int status;
            /**
             * Both counts are strings, so totals or comparisons need parsing by the caller.
             */
            private String totalNumberPeopleRegistered;
            private String totalNumberApplicants;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTrainee() {
                return trainee;
            }

            public void setTrainee(String trainee) {
                this.trainee = trainee;
            }

            public String getApplyStartDate() {
                return applyStartDate;
            }

            public void setApplyStartDate(String applyStartDate) {
                this.applyStartDate = applyStartDate;
            }

            public String getApplyEndDate() {
                return applyEndDate;
            }

            public void setApplyEndDate(String applyEndDate) {
                this.applyEndDate = applyEndDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public double getApplyFee() {
                return applyFee;
            }

            public void setApplyFee(double applyFee) {
                this.applyFee = applyFee;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTotalNumberPeopleRegistered() {
                return totalNumberPeopleRegistered;
            }

            public void setTotalNumberPeopleRegistered(String totalNumberPeopleRegistered) {
                this.totalNumberPeopleRegistered = totalNumberPeopleRegistered;
            }

            public String getTotalNumberApplicants() {
                return totalNumberApplicants;
            }

            public void setTotalNumberApplicants(String totalNumberApplicants) {
                this.totalNumberApplicants = totalNumberApplicants;
            }
        }
    }
}
