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
        private float accuracy;
        private com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__avgScore avgScore;
        private String custom;
        private com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__examCount examCount;
        private com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__rank rank;
        private com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__totalCount totalCount;

        public float getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__avgScore getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__avgScore avgScore) {
            this.avgScore = avgScore;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__examCount getExamCount() {
            return examCount;
        }

        public void setExamCount(com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__examCount examCount) {
            this.examCount = examCount;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__rank getRank() {
            return rank;
        }

        public void setRank(com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__rank rank) {
            this.rank = rank;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__totalCount getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(com.quaretor.gold.entity.QQ.Q__ExamMainEntity_EntityBean__totalCount totalCount) {
            this.totalCount = totalCount;
        }
    }
}
