/*
 * Maps a reply listing subjects as a two-level tree for an expandable multi-type list. Each
 * EntityBean is a parent row of item type 0 and level 0, and each ChildSubjectListBean is a child
 * row of item type 1. Both levels carry the same subjectName, id and parentId fields. Apart from
 * those constants, every member only stores or returns a field.
 */
package com.quaretor.gold.exam.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Server reply of DemoApi.getExamSubject, setSubject (/api/exam/saveExamSelectSubject, api/exam/selectExamSubject).
 */
public class ExamSelectSubject {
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
     * childSubjectList is a separate list from the sub-items kept by AbstractExpandableItem.
     * Nothing in this class copies one into the other, so expansion sees only items added to the
     * latter.
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.ChildSubjectListBean> implements MultiItemEntity {
        private List<ChildSubjectListBean> childSubjectList;
        private String subjectName;
        private int id;
        private int parentId;

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }

        public void setChildSubjectList(List<ChildSubjectListBean> childSubjectList) {
            this.childSubjectList = childSubjectList;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        /**
         * Fixed at 0, apart from the 1 returned by ChildSubjectListBean. The two values must stay
         * distinct so that rows can be told apart by type.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Every parent reports level 0, the top of the tree.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        public static class ChildSubjectListBean implements MultiItemEntity {
            private String subjectName;
            private int id;
            private int parentId;

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
