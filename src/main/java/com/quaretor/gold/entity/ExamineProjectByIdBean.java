/*
 * Models an examine project or activity record as three levels of nested beans. The wrapper holds
 * success, message and one EntityBean. EntityBean holds the project's fee, dates, counts,
 * applicant details and a list of sessions. Each session holds a testTime and a list of time
 * slots, and each slot carries registration counts and a choice flag. Every class in the tree
 * implements Serializable, so the whole record can go through Java serialization. A nested type
 * that lacked it would make writing the record throw NotSerializableException.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.findActivityProjectById, findActivityProjectByRecordId, findPatientExamineProjectById.
 */
public class ExamineProjectByIdBean implements Serializable {
    /**
     * Null until set; holds the single project record.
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

    /**
     * Flat record of one project. All dates and times are kept as Strings, so no parsing, ordering
     * or time-zone handling happens here.
     */
    public static class EntityBean implements Serializable {
        /**
         * A double, so sums of fees can pick up binary rounding; format the value before display.
         */
        private double applyFee;
        private String name;
        /**
         * An unlabelled int; this class defines no constants for its values.
         */
        private int status;
        /**
         * Null until set. The getter and setter share the list reference with the caller, so later
         * outside changes show up here and in any copy serialized afterwards.
         */
        private List<ExamineProjectSessionBean> examineProjectSession;
        /**
         * startDate and endDate are independent strings; nothing checks that one precedes the
         * other.
         */
        private String startDate;
        private String endDate;
        private String thumb;
        private String areaName;
        private String userName;
        /**
         * userGender is an int with no mapping defined in this class.
         */
        private int userGender;
        private String userType;
        private String userMobile;
        private String userArea;
        private String trainee;
        /**
         * totalNumberApplicants and totalNumberPeopleRegistered are independent ints. Nothing here
         * enforces any relation between them, and both default to 0.
         */
        private int totalNumberApplicants;
        private int totalNumberPeopleRegistered;
        /**
         * applyStartDate and applyEndDate are plain strings, stored separately from startDate and
         * endDate.
         */
        private String applyStartDate;
        private String applyEndDate;
        /**
         * An int with no unit stated in this class.
         */
        private int duration;
        private String goal;
        private String orderNo;
        private String createTime;
        /**
         * The field and its accessors share this exact spelling, so any name-based mapping has to
         * use ativityContent as written.
         */
        private String ativityContent;
        /**
         * A String id, unlike the int ids used in ExperListEntity and ExpertQuestionListEntity.
         */
        private String id;

        public double getApplyFee() {
            return applyFee;
        }

        public void setApplyFee(double applyFee) {
            this.applyFee = applyFee;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ExamineProjectSessionBean> getExamineProjectSession() {
            return examineProjectSession;
        }

        public void setExamineProjectSession(List<ExamineProjectSessionBean> examineProjectSession) {
            this.examineProjectSession = examineProjectSession;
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

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserGender() {
            return userGender;
        }

        public void setUserGender(int userGender) {
            this.userGender = userGender;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserArea() {
            return userArea;
        }

        public void setUserArea(String userArea) {
            this.userArea = userArea;
        }

        public String getTrainee() {
            return trainee;
        }

        public void setTrainee(String trainee) {
            this.trainee = trainee;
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAtivityContent() {
            return ativityContent;
        }

        public void setAtivityContent(String ativityContent) {
            this.ativityContent = ativityContent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * One session of the project: a testTime string plus the time slots offered in it.
         */
        public static class ExamineProjectSessionBean implements Serializable {
            /**
             * Null until set, and shared by reference with callers like the other lists in this
             * tree.
             */
            private List<ExamineProjectSessionTimeBean> examineProjectSessionTime;
            private String testTime;

            public List<ExamineProjectSessionTimeBean> getExamineProjectSessionTime() {
                return examineProjectSessionTime;
            }

            public void setExamineProjectSessionTime(List<ExamineProjectSessionTimeBean> examineProjectSessionTime) {
                this.examineProjectSessionTime = examineProjectSessionTime;
            }

            public String getTestTime() {
                return testTime;
            }

            public void setTestTime(String testTime) {
                this.testTime = testTime;
            }

            /**
             * One time slot: start and end times as strings, two registration counters and a
             * choice flag.
             */
            public static class ExamineProjectSessionTimeBean implements Serializable {
                /**
                 * examStartTime and examEndTime are kept as text, with no check that the end
                 * follows the start.
                 */
                private String examStartTime;
                private String examEndTime;
                /**
                 * numberPeopleRegistered and numberApplicants are separate counters; nothing
                 * compares or limits them.
                 */
                private int numberPeopleRegistered;
                private int numberApplicants;
                /**
                 * A mutable flag on the slot object itself, so toggling it affects every holder of
                 * this reference. Clearing the flag on other slots is left to the caller.
                 */
                private boolean choice;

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

                public int getNumberPeopleRegistered() {
                    return numberPeopleRegistered;
                }

                public void setNumberPeopleRegistered(int numberPeopleRegistered) {
                    this.numberPeopleRegistered = numberPeopleRegistered;
                }

                public int getNumberApplicants() {
                    return numberApplicants;
                }

                public void setNumberApplicants(int numberApplicants) {
                    this.numberApplicants = numberApplicants;
                }

                public boolean isChoice() {
                    return choice;
                }

                public void setChoice(boolean choice) {
                    this.choice = choice;
                }
            }
        }
    }
}
