/*
 * Holds a message list reply: the entity wraps ListBean rows, each with a numeric id, status, user
 * id and type plus text content and a creation time, next to the success flag and message. Rows
 * are reached through getEntity().getList(), and each step can be null. Nothing here filters or
 * sorts the rows, so their order is whatever the list holds.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.ChangeMsgStatus, getMsgList, removeMsg.
 */
public class MsgEntity {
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
         * Returned by reference, so removing a row through the getter changes this entity.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The four ints default to 0 when never set, so a row whose id is 0 may have an unset
             * id.
             */
            private int id;
            private int status;
            private int userId;
            private int msgType;
            /**
             * The message text and the creation time are strings kept exactly as set.
             */
            private String context;
            private String createTime;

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

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getMsgType() {
                return msgType;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
