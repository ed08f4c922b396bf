/*
 * Maps a reply thread as nested beans: success and message at the top, EntityBean with the reply
 * list, and for each ListBean the text, the time, a target user id and a UserBean for the author.
 * Unlike AllCommentEntity, there is no page count, so paging cannot be read from this object.
 * Objects the reply leaves out stay null, so each level needs its own null check.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getChildReplyListByReplyId (api/qa/getChildReplyListByReplyId).
 */
public class AllReplyEntity {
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
            /**
             * Defaults to 0 when absent, so 0 cannot be told apart from a real id of 0. It is kept
             * separate from the author id held in UserBean.
             */
            private int toUserId;
            /**
             * The field is named replyContext, not content as in AllCommentEntity, so
             * getReplyContext() is the accessor to use.
             */
            private String replyContext;
            private String createTime;
            private UserBean user;

            public int getToUserId() {
                return toUserId;
            }

            public void setToUserId(int toUserId) {
                this.toUserId = toUserId;
            }

            public String getReplyContext() {
                return replyContext;
            }

            public void setReplyContext(String replyContext) {
                this.replyContext = replyContext;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class UserBean {
                private int id;
                private String nickname;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
