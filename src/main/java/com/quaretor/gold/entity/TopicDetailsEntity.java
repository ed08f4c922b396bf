package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getTopicDetailsComment (api/topic/reply/getTopicReplyList).
 */
public class TopicDetailsEntity {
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
        private List<QQ.Q__TopicDetailsEntity_EntityBean__list__E> list;
        private int pages;

        public List<QQ.Q__TopicDetailsEntity_EntityBean__list__E> getList() {
            return list;
        }

        public void setList(List<QQ.Q__TopicDetailsEntity_EntityBean__list__E> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {
            private long id;
            private UserBean user;
            private QQ.Q__TopicDetailsEntity_EntityBean_ListBean__leafCount leafCount;
            private List<LeafListBean> leafList;
            private QQ.Q__TopicDetailsEntity_EntityBean_ListBean__createTime createTime;
            private String content;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public QQ.Q__TopicDetailsEntity_EntityBean_ListBean__leafCount getLeafCount() {
                return leafCount;
            }

            public void setLeafCount(QQ.Q__TopicDetailsEntity_EntityBean_ListBean__leafCount leafCount) {
                this.leafCount = leafCount;
            }

            public List<LeafListBean> getLeafList() {
                return leafList;
            }

            public void setLeafList(List<LeafListBean> leafList) {
                this.leafList = leafList;
            }

            public QQ.Q__TopicDetailsEntity_EntityBean_ListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__TopicDetailsEntity_EntityBean_ListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public static class LeafListBean {
                private UserBean user;
                private QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean__content content;

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean__content getContent() {
                    return content;
                }

                public void setContent(QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean__content content) {
                    this.content = content;
                }

                public static class UserBean {
                    private String nickname;
                    private QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__avatar avatar;
                    private QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__mobile mobile;
                    private QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__email email;

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__avatar getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__avatar avatar) {
                        this.avatar = avatar;
                    }

                    public QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__mobile getMobile() {
                        return mobile;
                    }

                    public void setMobile(QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__mobile mobile) {
                        this.mobile = mobile;
                    }

                    public QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__email getEmail() {
                        return email;
                    }

                    public void setEmail(QQ.Q__TopicDetailsEntity_EntityBean_ListBean_LeafListBean_UserBean__email email) {
                        this.email = email;
                    }
                }
            }

            public static class UserBean {
                private QQ.Q__TopicDetailsEntity_EntityBean_ListBean_UserBean__avatar avatar;
                private QQ.Q__TopicDetailsEntity_EntityBean_ListBean_UserBean__nickname nickname;

                public QQ.Q__TopicDetailsEntity_EntityBean_ListBean_UserBean__avatar getAvatar() {
                    return avatar;
                }

                public void setAvatar(QQ.Q__TopicDetailsEntity_EntityBean_ListBean_UserBean__avatar avatar) {
                    this.avatar = avatar;
                }

                public QQ.Q__TopicDetailsEntity_EntityBean_ListBean_UserBean__nickname getNickname() {
                    return nickname;
                }

                public void setNickname(QQ.Q__TopicDetailsEntity_EntityBean_ListBean_UserBean__nickname nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
