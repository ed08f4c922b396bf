/*
 * Maps a reply carrying one user's summary figures next to the success flag and message. Every
 * figure in EntityBean is a String, and nothing here parses or validates it.
 */
package com.quaretor.gold.exam.entity;

/**
 * Server reply of DemoApi.getExamData (api/exam/examIndexUserData).
 */
public class MyExamCountEntity {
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
     * All seven values are Strings, counts and averages included. Any arithmetic therefore needs
     * parsing by the caller and a guard for null or non-numeric text.
     */
    public static class EntityBean {
        private String averagePrecision;
        private String averageScore;
        private String custom;
        private String examCount;
        /**
         * One String holds all the ids. This class does not split it, so any separator handling
         * falls to the caller.
         */
        private String lastSelectSubjectIds;
        /**
         * Also a String. Compare it as a number only after parsing, since string order puts "10"
         * before "9".
         */
        private String rank;
        private String totalCount;

        public String getAveragePrecision() {
            return averagePrecision;
        }

        public void setAveragePrecision(String averagePrecision) {
            this.averagePrecision = averagePrecision;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(String averageScore) {
            this.averageScore = averageScore;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getExamCount() {
            return examCount;
        }

        public void setExamCount(String examCount) {
            this.examCount = examCount;
        }

        public String getLastSelectSubjectIds() {
            return lastSelectSubjectIds;
        }

        public void setLastSelectSubjectIds(String lastSelectSubjectIds) {
            this.lastSelectSubjectIds = lastSelectSubjectIds;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
