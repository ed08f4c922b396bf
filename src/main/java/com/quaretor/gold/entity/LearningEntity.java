/*
 * Holds a two-level subject tree as plain getter and setter data. The outer object carries a
 * success flag, a message, a string switch and an EntityBean, and the EntityBean holds two
 * separate lists of top-level subjects. Each top-level bean is an expandable item of the
 * BaseRecyclerViewAdapterHelper library, at level 0 with item type 0. Each nested child bean is a
 * non-expandable item with item type 1, so one multi-type adapter can render either list. No
 * method here validates, copies or transforms data; every getter returns the stored reference or
 * value as is.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Top of the tree. All four fields keep their Java defaults (false or null) until a setter writes
 * them, so getEntity, getMessage and getSealSwitch can return null.
 */
public class LearningEntity {

    /**
     * Read through isSuccess rather than a get-prefixed accessor, following the usual bean naming
     * for a primitive boolean.
     */
    private boolean success;
    /**
     * Free text; nothing in this class reads or interprets it.
     */
    private String message;
    private EntityBean entity;
    /**
     * Kept as a String, not a boolean. Any on/off meaning is decided by callers, since no code
     * here compares it to anything.
     */
    private String sealSwitch;


    public String getSealSwitch() {
        return sealSwitch;
    }

    public void setSealSwitch(String sealSwitch) {
        this.sealSwitch = sealSwitch;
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
     * Returns null when no entity was set, so callers that go on to getSubjectList or
     * getAttachSubjectList must check it first.
     */
    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Container for the two parallel subject lists. The lists hold different bean types even
     * though those types have the same fields, so elements cannot be mixed between the two typed
     * Lists.
     */
    public static class EntityBean {
        /**
         * Top-level subjects. The list is null until set and may also be empty, in which case
         * there is nothing to expand.
         */
        private List<SubjectListBean> subjectList;
        /**
         * Second group of top-level subjects, with its own bean and child types. Item types and
         * levels match those of subjectList exactly, so getItemType alone cannot tell an element
         * of one group from the other.
         */
        private List<AttachSubjectListBean> attachSubjectList;

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this EntityBean.
         */
        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        /**
         * Replaces the reference only; the previous list is not cleared or merged.
         */
        public void setSubjectList(List<SubjectListBean> subjectList) {
            this.subjectList = subjectList;
        }

        public List<AttachSubjectListBean> getAttachSubjectList() {
            return attachSubjectList;
        }

        public void setAttachSubjectList(List<AttachSubjectListBean> attachSubjectList) {
            this.attachSubjectList = attachSubjectList;
        }

        /**
         * Group row of the tree. Extending AbstractExpandableItem gives it the library's own
         * sub-item list and expanded flag, while MultiItemEntity supplies the row type. The
         * childSubjectList field below is a separate list from those library sub-items, and
         * nothing in this class copies one into the other. Code that wants these children shown on
         * expansion must add them as sub-items itself.
         */
        public static class SubjectListBean extends AbstractExpandableItem<SubjectListBean.ChildSubjectListBean> implements MultiItemEntity{

            /**
             * Primitive int, so an id that was never set reads as 0 rather than null.
             */
            private int id;
            /**
             * Numeric code with no meaning assigned here; like id it stays 0 when never set.
             */
            private int status;
            /**
             * Timestamps are kept as raw strings; this class does no parsing or format check on
             * them.
             */
            private String createTime;
            private String updateTime;
            /**
             * The Object-typed fields from here on carry no type information, so any reader must
             * cast or inspect them at runtime; null means nothing was set.
             */
            private Object imageJson;
            private Object imageMap;
            private int createUserId;
            private Object createUser;
            private Object subjectIds;
            /**
             * Unrelated to EntityBean.getSubjectList despite the same name: here it is an untyped
             * Object on a single subject.
             */
            private Object subjectList;
            private Object tenantId;
            private String subjectName;
            private String depict;
            /**
             * Stored as int, so it reads 0 when unset. Nothing here uses it to link beans
             * together; the tree shape comes only from the childSubjectList nesting.
             */
            private int parentId;
            /**
             * Typed String on this group bean but Object on the nested child beans, so the same
             * key cannot be read the same way at both levels.
             */
            private String placeKeys;
            private Object placeKey;
            private Object queryIds;
            private Object parentIds;
            private Object notIds;
            private Object courseList;
            /**
             * Typed children of this group. Each element is this class's own nested
             * ChildSubjectListBean, not the one nested in AttachSubjectListBean.
             */
            private List<ChildSubjectListBean> childSubjectList;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Object getImageJson() {
                return imageJson;
            }

            public void setImageJson(Object imageJson) {
                this.imageJson = imageJson;
            }

            public Object getImageMap() {
                return imageMap;
            }

            public void setImageMap(Object imageMap) {
                this.imageMap = imageMap;
            }

            /**
             * Stored as int, so it is 0 when unset. The untyped createUser beside it may be null
             * even when this id is non-zero, since nothing keeps the two in step.
             */
            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public Object getCreateUser() {
                return createUser;
            }

            public void setCreateUser(Object createUser) {
                this.createUser = createUser;
            }

            public Object getSubjectIds() {
                return subjectIds;
            }

            public void setSubjectIds(Object subjectIds) {
                this.subjectIds = subjectIds;
            }

            public Object getSubjectList() {
                return subjectList;
            }

            public void setSubjectList(Object subjectList) {
                this.subjectList = subjectList;
            }

            public Object getTenantId() {
                return tenantId;
            }

            public void setTenantId(Object tenantId) {
                this.tenantId = tenantId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getPlaceKeys() {
                return placeKeys;
            }

            public void setPlaceKeys(String placeKeys) {
                this.placeKeys = placeKeys;
            }

            public Object getPlaceKey() {
                return placeKey;
            }

            public void setPlaceKey(Object placeKey) {
                this.placeKey = placeKey;
            }

            public Object getQueryIds() {
                return queryIds;
            }

            public void setQueryIds(Object queryIds) {
                this.queryIds = queryIds;
            }

            public Object getParentIds() {
                return parentIds;
            }

            public void setParentIds(Object parentIds) {
                this.parentIds = parentIds;
            }

            public Object getNotIds() {
                return notIds;
            }

            public void setNotIds(Object notIds) {
                this.notIds = notIds;
            }

            public Object getCourseList() {
                return courseList;
            }

            public void setCourseList(Object courseList) {
                this.courseList = courseList;
            }

            /**
             * Returns the live list, which may be null; it is a different list from the one the
             * library's getSubItems returns.
             */
            public List<ChildSubjectListBean> getChildSubjectList() {
                return childSubjectList;
            }

            /**
             * Only swaps the field; the expandable item's sub-items and expanded state are left
             * unchanged.
             */
            public void setChildSubjectList(List<ChildSubjectListBean> childSubjectList) {
                this.childSubjectList = childSubjectList;
            }

            /**
             * Type 0 marks a group row and the nested children return 1, so any multi-type adapter
             * reading this value sees 0 for groups and 1 for children.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * Depth 0 in the library's expandable model. AttachSubjectListBean returns the same
             * value, so both groups sit at the same level.
             */
            @Override
            public int getLevel() {
                return 0;
            }

            /**
             * Leaf row. It implements only MultiItemEntity, not the expandable base, so it has no
             * sub-items, no level override and no expanded state.
             */
            public static class ChildSubjectListBean implements MultiItemEntity {

                /**
                 * Uses the same int fields as the group bean, so id, status, createUserId and
                 * parentId read 0 when never set.
                 */
                private int id;
                private int status;
                private String createTime;
                private String updateTime;
                private Object imageJson;
                private Object imageMap;
                private int createUserId;
                private Object createUser;
                private Object subjectIds;
                private Object subjectList;
                private Object tenantId;
                private String subjectName;
                private String depict;
                private int parentId;
                /**
                 * Object here, unlike the String on the group bean that contains this child.
                 */
                private Object placeKeys;
                private Object placeKey;
                private Object queryIds;
                private Object parentIds;
                private Object notIds;
                private Object courseList;
                /**
                 * Typed Object, not a List, so there is no further typed nesting below this bean
                 * and the tree stops at two levels.
                 */
                private Object childSubjectList;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public Object getImageJson() {
                    return imageJson;
                }

                public void setImageJson(Object imageJson) {
                    this.imageJson = imageJson;
                }

                public Object getImageMap() {
                    return imageMap;
                }

                public void setImageMap(Object imageMap) {
                    this.imageMap = imageMap;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public Object getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(Object createUser) {
                    this.createUser = createUser;
                }

                public Object getSubjectIds() {
                    return subjectIds;
                }

                public void setSubjectIds(Object subjectIds) {
                    this.subjectIds = subjectIds;
                }

                public Object getSubjectList() {
                    return subjectList;
                }

                public void setSubjectList(Object subjectList) {
                    this.subjectList = subjectList;
                }

                public Object getTenantId() {
                    return tenantId;
                }

                public void setTenantId(Object tenantId) {
                    this.tenantId = tenantId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public String getDepict() {
                    return depict;
                }

                public void setDepict(String depict) {
                    this.depict = depict;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public Object getPlaceKeys() {
                    return placeKeys;
                }

                public void setPlaceKeys(Object placeKeys) {
                    this.placeKeys = placeKeys;
                }

                public Object getPlaceKey() {
                    return placeKey;
                }

                public void setPlaceKey(Object placeKey) {
                    this.placeKey = placeKey;
                }

                public Object getQueryIds() {
                    return queryIds;
                }

                public void setQueryIds(Object queryIds) {
                    this.queryIds = queryIds;
                }

                public Object getParentIds() {
                    return parentIds;
                }

                public void setParentIds(Object parentIds) {
                    this.parentIds = parentIds;
                }

                public Object getNotIds() {
                    return notIds;
                }

                public void setNotIds(Object notIds) {
                    this.notIds = notIds;
                }

                public Object getCourseList() {
                    return courseList;
                }

                public void setCourseList(Object courseList) {
                    this.courseList = courseList;
                }

                public Object getChildSubjectList() {
                    return childSubjectList;
                }

                public void setChildSubjectList(Object childSubjectList) {
                    this.childSubjectList = childSubjectList;
                }

                /**
                 * Returns 1 for every child row, the same value the AttachSubjectListBean children
                 * use.
                 */
                @Override
                public int getItemType() {
                    return 1;
                }
            }
        }

        /**
         * Mirror of SubjectListBean with the same fields, accessors, item type 0 and level 0. It
         * is a distinct class whose nested children are
         * AttachSubjectListBean.ChildSubjectListBean. A change made to one class is not picked up
         * by the other and must be repeated by hand.
         */
        public static class AttachSubjectListBean extends AbstractExpandableItem<AttachSubjectListBean.ChildSubjectListBean> implements MultiItemEntity{

            private int id;
            private int status;
            private String createTime;
            private String updateTime;
            private Object imageJson;
            private Object imageMap;
            private int createUserId;
            private Object createUser;
            private Object subjectIds;
            private Object subjectList;
            private Object tenantId;
            private String subjectName;
            private String depict;
            private int parentId;
            /**
             * String on the group and Object on its children, as in SubjectListBean.
             */
            private String placeKeys;
            private Object placeKey;
            private Object queryIds;
            private Object parentIds;
            private Object notIds;
            private Object courseList;
            /**
             * Kept apart from the base class sub-items, exactly as in SubjectListBean.
             */
            private List<ChildSubjectListBean> childSubjectList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Object getImageJson() {
                return imageJson;
            }

            public void setImageJson(Object imageJson) {
                this.imageJson = imageJson;
            }

            public Object getImageMap() {
                return imageMap;
            }

            public void setImageMap(Object imageMap) {
                this.imageMap = imageMap;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public Object getCreateUser() {
                return createUser;
            }

            public void setCreateUser(Object createUser) {
                this.createUser = createUser;
            }

            public Object getSubjectIds() {
                return subjectIds;
            }

            public void setSubjectIds(Object subjectIds) {
                this.subjectIds = subjectIds;
            }

            public Object getSubjectList() {
                return subjectList;
            }

            public void setSubjectList(Object subjectList) {
                this.subjectList = subjectList;
            }

            public Object getTenantId() {
                return tenantId;
            }

            public void setTenantId(Object tenantId) {
                this.tenantId = tenantId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getPlaceKeys() {
                return placeKeys;
            }

            public void setPlaceKeys(String placeKeys) {
                this.placeKeys = placeKeys;
            }

            public Object getPlaceKey() {
                return placeKey;
            }

            public void setPlaceKey(Object placeKey) {
                this.placeKey = placeKey;
            }

            public Object getQueryIds() {
                return queryIds;
            }

            public void setQueryIds(Object queryIds) {
                this.queryIds = queryIds;
            }

            public Object getParentIds() {
                return parentIds;
            }

            public void setParentIds(Object parentIds) {
                this.parentIds = parentIds;
            }

            public Object getNotIds() {
                return notIds;
            }

            public void setNotIds(Object notIds) {
                this.notIds = notIds;
            }

            public Object getCourseList() {
                return courseList;
            }

            public void setCourseList(Object courseList) {
                this.courseList = courseList;
            }

            /**
             * Live reference, possibly null, returned without copying.
             */
            public List<ChildSubjectListBean> getChildSubjectList() {
                return childSubjectList;
            }

            public void setChildSubjectList(List<ChildSubjectListBean> childSubjectList) {
                this.childSubjectList = childSubjectList;
            }

            /**
             * Same group type 0 as SubjectListBean, so the two lists share row layouts in any
             * adapter that switches on item type.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * Level 0, matching SubjectListBean; the children carry no level of their own.
             */
            @Override
            public int getLevel() {
                return 0;
            }

            /**
             * Separate type from SubjectListBean.ChildSubjectListBean despite identical fields, so
             * an element of one cannot be stored in the other's child list.
             */
            public static class ChildSubjectListBean implements MultiItemEntity{

                private int id;
                private int status;
                private String createTime;
                private String updateTime;
                private Object imageJson;
                private Object imageMap;
                private int createUserId;
                private Object createUser;
                private Object subjectIds;
                private Object subjectList;
                private Object tenantId;
                private String subjectName;
                private String depict;
                private int parentId;
                private Object placeKeys;
                private Object placeKey;
                private Object queryIds;
                private Object parentIds;
                private Object notIds;
                private Object courseList;
                /**
                 * Object-typed, which ends the typed nesting at this level as in the other child
                 * class.
                 */
                private Object childSubjectList;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }


                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public Object getImageJson() {
                    return imageJson;
                }

                public void setImageJson(Object imageJson) {
                    this.imageJson = imageJson;
                }

                public Object getImageMap() {
                    return imageMap;
                }

                public void setImageMap(Object imageMap) {
                    this.imageMap = imageMap;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public Object getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(Object createUser) {
                    this.createUser = createUser;
                }

                public Object getSubjectIds() {
                    return subjectIds;
                }

                public void setSubjectIds(Object subjectIds) {
                    this.subjectIds = subjectIds;
                }

                public Object getSubjectList() {
                    return subjectList;
                }

                public void setSubjectList(Object subjectList) {
                    this.subjectList = subjectList;
                }

                public Object getTenantId() {
                    return tenantId;
                }

                public void setTenantId(Object tenantId) {
                    this.tenantId = tenantId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public String getDepict() {
                    return depict;
                }

                public void setDepict(String depict) {
                    this.depict = depict;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                /**
                 * The accessors here are in a different order from the sibling child class, but
                 * they behave the same: the stored Object is returned as is.
                 */
                public Object getChildSubjectList() {
                    return childSubjectList;
                }

                public void setChildSubjectList(Object childSubjectList) {
                    this.childSubjectList = childSubjectList;
                }

                public Object getPlaceKeys() {
                    return placeKeys;
                }

                public void setPlaceKeys(Object placeKeys) {
                    this.placeKeys = placeKeys;
                }

                public Object getPlaceKey() {
                    return placeKey;
                }

                public void setPlaceKey(Object placeKey) {
                    this.placeKey = placeKey;
                }

                public Object getQueryIds() {
                    return queryIds;
                }

                public void setQueryIds(Object queryIds) {
                    this.queryIds = queryIds;
                }

                public Object getParentIds() {
                    return parentIds;
                }

                public void setParentIds(Object parentIds) {
                    this.parentIds = parentIds;
                }

                public Object getNotIds() {
                    return notIds;
                }

                public void setNotIds(Object notIds) {
                    this.notIds = notIds;
                }

                public Object getCourseList() {
                    return courseList;
                }

                public void setCourseList(Object courseList) {
                    this.courseList = courseList;
                }

                /**
                 * Child rows here also report 1, so they share the child layout with the other
                 * tree.
                 */
                @Override
                public int getItemType() {
                    return 1;
                }
            }
        }
    }
}
