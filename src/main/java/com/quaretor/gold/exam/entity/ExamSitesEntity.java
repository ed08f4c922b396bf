/*
 * Maps a reply listing points in two levels for an expandable multi-type list. Each EntityBean is
 * a top row of item type 0 and level 0, and each SonLoresetPointBean beneath it is a row of item
 * type 1. Both levels carry a question count, a name, an int id and a String loresetId. Apart from
 * those constants, every member only stores or returns a field.
 */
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

    /**
     * sonLoresetPoint is separate from the sub-items held by AbstractExpandableItem. No code here
     * copies one into the other.
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.SonLoresetPointBean> implements MultiItemEntity {
        /**
         * A primitive int, so it reads 0 when unset. Nothing here ties it to the counts of the
         * child points.
         */
        private int questionCount;
        private List<SonLoresetPointBean> sonLoresetPoint;
        private int id;
        private String pointName;
        /**
         * Kept as a String while id is an int, so the two identifiers are not interchangeable
         * without conversion.
         */
        private String loresetId;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getLoresetId() {
            return loresetId;
        }

        public void setLoresetId(String loresetId) {
            this.loresetId = loresetId;
        }

        /**
         * Fixed at 0, distinct from the 1 returned by SonLoresetPointBean, so rows of the two
         * levels can be told apart by type.
         */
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
            private String pointName;
            private String loresetId;
            private int id;

            public int getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(int questionCount) {
                this.questionCount = questionCount;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public String getLoresetId() {
                return loresetId;
            }

            public void setLoresetId(String loresetId) {
                this.loresetId = loresetId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Fixed at 1. Child rows do not extend AbstractExpandableItem, so they have no
             * sub-items of their own.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
