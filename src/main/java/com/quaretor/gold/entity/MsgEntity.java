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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private QQ.Q__MsgEntity_EntityBean_ListBean__id id;
            private int status;
            private QQ.Q__MsgEntity_EntityBean_ListBean__userId userId;
            private int msgType;
            private String context;
            private QQ.Q__MsgEntity_EntityBean_ListBean__createTime createTime;

            public QQ.Q__MsgEntity_EntityBean_ListBean__id getId() {
                return id;
            }

            public void setId(QQ.Q__MsgEntity_EntityBean_ListBean__id id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public QQ.Q__MsgEntity_EntityBean_ListBean__userId getUserId() {
                return userId;
            }

            public void setUserId(QQ.Q__MsgEntity_EntityBean_ListBean__userId userId) {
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

            public QQ.Q__MsgEntity_EntityBean_ListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__MsgEntity_EntityBean_ListBean__createTime createTime) {
                this.createTime = createTime;
            }
        }
    }
}
