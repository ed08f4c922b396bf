/*
 * Holds one page of user notices: a list of entries plus a hasNextPage flag telling the caller
 * whether another page exists. Each entry pairs server fields with a checked flag held on the
 * client object, and because getList returns the stored list, a caller that merges pages into it
 * or toggles checked changes this reply in place.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getSystemMessageList (api/op/queryUserAfficheList).
 */
public class SystemMessageEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private List<ListBean> list;
        /**
         * A primitive, so an unset value reads false, and a caller looping over pages stops after
         * this one.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * One notice; every field keeps its Java default (0, false or null) when the reply omits
         * it.
         */
        public static class ListBean {
            private boolean checked;
            private int afficheType;
            private String createTime;
            /**
             * id is a long while courseId is an int, so an id above 2147483647 fits here, but a
             * course id of that size would not fit its field.
             */
            private long id;
            private String link;
            private int courseId;
            /**
             * courseType is a String while afficheType and status are ints, and none of them is
             * checked against a set of allowed values here.
             */
            private String courseType;
            private int status;
            private String context;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getAfficheType() {
                return afficheType;
            }

            public void setAfficheType(int afficheType) {
                this.afficheType = afficheType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
