package com.quaretor.gold.exam.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Server reply of DemoApi.getTestSite (api/exam/lore/lorePoint).
 */
public class ExamSitesEntity {
    private List<EntityBean> entity;
    private boolean success;
    private String message;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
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

    public static class EntityBean extends AbstractExpandableItem<EntityBean.SonLoresetPointBean> implements MultiItemEntity {
        private int questionCount;
        private List<SonLoresetPointBean> sonLoresetPoint;
        private com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__id id;
        private com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__pointName pointName;
        private com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__loresetId loresetId;

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public List<SonLoresetPointBean> getSonLoresetPoint() {
            return sonLoresetPoint;
        }

        public void setSonLoresetPoint(List<SonLoresetPointBean> sonLoresetPoint) {
            this.sonLoresetPoint = sonLoresetPoint;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__id getId() {
            return id;
        }

        public void setId(com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__id id) {
            this.id = id;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__pointName getPointName() {
            return pointName;
        }

        public void setPointName(com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__pointName pointName) {
            this.pointName = pointName;
        }

        public com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__loresetId getLoresetId() {
            return loresetId;
        }

        public void setLoresetId(com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean__loresetId loresetId) {
            this.loresetId = loresetId;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        public static class SonLoresetPointBean implements MultiItemEntity {
            private int questionCount;
            private com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__pointName pointName;
            private com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__loresetId loresetId;
            private com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__id id;

            public int getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(int questionCount) {
                this.questionCount = questionCount;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__pointName getPointName() {
                return pointName;
            }

            public void setPointName(com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__pointName pointName) {
                this.pointName = pointName;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__loresetId getLoresetId() {
                return loresetId;
            }

            public void setLoresetId(com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__loresetId loresetId) {
                this.loresetId = loresetId;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__id getId() {
                return id;
            }

            public void setId(com.quaretor.gold.entity.QQ.Q__ExamSitesEntity_EntityBean_SonLoresetPointBean__id id) {
                this.id = id;
            }

            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
