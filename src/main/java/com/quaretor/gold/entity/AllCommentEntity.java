/*
 * Maps a paged comment list as nested beans. The top level gives the success flag and message,
 * EntityBean holds the page's ListBean items and a page count, and each item nests its author in
 * UserBean. Every level is a separate object that stays null if the reply omits it, so reading a
 * nickname goes entity, then list item, then user, and each step needs a null check.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getAllComment (api/topic/reply/getTopicReplyList).
 */
public class AllCommentEntity {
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
        /**
         * An int that stays 0 when absent, so a caller cannot tell it apart from a reply that
         * really reported zero.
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

        public static class ListBean {
            /**
             * Declared long, unlike the int ids in AllReplyEntity, so values above
             * Integer.MAX_VALUE (2147483647) still fit here.
             */
            private long id;
            private String content;
            private String createTime;
            /**
             * UserBean carries only a nickname, so any other author detail needs a different bean.
             */
            private UserBean user;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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
                private String nickname;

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
