/*
 * Holds one page of topic replies: entity.list has the reply rows and entity.pages the page count.
 * Each row carries its id, author, text, creation time and a nested list of leaf replies with
 * their own author and text. Two different nested classes are named UserBean, one inside the row
 * and one inside each leaf, and they carry different fields, so code that imports or names one of
 * them must pick the right one.
 */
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
        /**
         * Rows of the current page; null until set, so callers check before iterating.
         */
        private List<ListBean> list;
        /**
         * Total page count as an int, 0 until set; it sits beside the list, not inside each row.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * One top-level reply: id identifies it, user and content describe it, createTime keeps
         * the text the server sent without parsing, and leafList holds the replies under it.
         */
        public static class ListBean {
            private long id;
            private UserBean user;
            /**
             * A count held as a String, not an int, so any arithmetic or comparison needs parsing
             * first, and an unset value is null rather than 0.
             */
            private String leafCount;
            private List<LeafListBean> leafList;
            private String createTime;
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

            public String getLeafCount() {
                return leafCount;
            }

            public void setLeafCount(String leafCount) {
                this.leafCount = leafCount;
            }

            public List<LeafListBean> getLeafList() {
                return leafList;
            }

            public void setLeafList(List<LeafListBean> leafList) {
                this.leafList = leafList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * A reply nested under a row; it carries only its author and text, with no id or
             * creation time of its own.
             */
            public static class LeafListBean {
                private UserBean user;
                private String content;

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                /**
                 * Author of a leaf reply; unlike the row's UserBean it also carries mobile and
                 * email besides nickname and avatar.
                 */
                public static class UserBean {
                    private String nickname;
                    private String avatar;
                    private String mobile;
                    private String email;

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public String getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getEmail() {
                        return email;
                    }

                    public void setEmail(String email) {
                        this.email = email;
                    }
                }
            }

            /**
             * Author of a top-level row, with just avatar and nickname; this is the type
             * ListBean.getUser returns, not LeafListBean.UserBean.
             */
            public static class UserBean {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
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
