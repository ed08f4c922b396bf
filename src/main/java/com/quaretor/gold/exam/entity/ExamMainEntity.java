/*
 * Holds exam statistics inside a single EntityBean: accuracy as a float, average score, exam count
 * and total count as ints, and rank and custom as Strings. Unlike the other reply classes here it
 * has no success or message field. entity is null until set, so callers must check it before
 * reading any statistic.
 */
package com.quaretor.gold.exam.entity;

public class ExamMainEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        /**
         * A float keeps about seven significant digits, so format it before display.
         */
        private float accuracy;
        private int avgScore;
        private String custom;
        private int examCount;
        private String rank;
        private int totalCount;

        public float getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }

        public int getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(int avgScore) {
            this.avgScore = avgScore;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public int getExamCount() {
            return examCount;
        }

        public void setExamCount(int examCount) {
            this.examCount = examCount;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
