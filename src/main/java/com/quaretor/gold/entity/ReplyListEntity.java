package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryReplyListByQaId (api/qa/queryReplyListByQaId).
 */
public class ReplyListEntity {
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
        private QQ.Q__ReplyListEntity_EntityBean__total total;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public QQ.Q__ReplyListEntity_EntityBean__total getTotal() {
            return total;
        }

        public void setTotal(QQ.Q__ReplyListEntity_EntityBean__total total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {
            private UserMapBean userMap;
            private QQ.Q__ReplyListEntity_EntityBean_ListBean__replyContext replyContext;
            private List<ListBean> childList;
            private boolean hasMore;
            private ToUserMapBean toUserMap;
            private QQ.Q__ReplyListEntity_EntityBean_ListBean__createTime createTime;
            private long id;

            public UserMapBean getUserMap() {
                return userMap;
            }

            public void setUserMap(UserMapBean userMap) {
                this.userMap = userMap;
            }

            public QQ.Q__ReplyListEntity_EntityBean_ListBean__replyContext getReplyContext() {
                return replyContext;
            }

            public void setReplyContext(QQ.Q__ReplyListEntity_EntityBean_ListBean__replyContext replyContext) {
                this.replyContext = replyContext;
            }

            public List<ListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ListBean> childList) {
                this.childList = childList;
            }

            public boolean isHasMore() {
                return hasMore;
            }

            public void setHasMore(boolean hasMore) {
                this.hasMore = hasMore;
            }

            public ToUserMapBean getToUserMap() {
                return toUserMap;
            }

            public void setToUserMap(ToUserMapBean toUserMap) {
                this.toUserMap = toUserMap;
            }

            public QQ.Q__ReplyListEntity_EntityBean_ListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__ReplyListEntity_EntityBean_ListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public static class UserMapBean {
                private String avatar;
                private String id;
                private String mobile;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }

            public static class ToUserMapBean {
                private QQ.Q__ReplyListEntity_EntityBean_ListBean_ToUserMapBean__nickname nickname;

                public QQ.Q__ReplyListEntity_EntityBean_ListBean_ToUserMapBean__nickname getNickname() {
                    return nickname;
                }

                public void setNickname(QQ.Q__ReplyListEntity_EntityBean_ListBean_ToUserMapBean__nickname nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
