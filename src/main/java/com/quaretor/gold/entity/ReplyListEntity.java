/*
 * Holds a page of replies as a tree. EntityBean gives the page's rows, a total kept as text and a
 * page count. Each ListBean row can carry its own childList of ListBean rows plus a hasMore flag,
 * and names its author through UserMapBean and its addressee through ToUserMapBean.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryReplyListByQaId (api/qa/queryReplyListByQaId).
 */
public class ReplyListEntity {
    /**
     * Null when absent, so check it before reading getList().
     */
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
         * Total is a String while pages is an int, so comparing them needs Integer.parseInt on
         * total first, which throws NumberFormatException on non-numeric text.
         */
        private String total;
        /**
         * Reads 0 when unset, so a page loop bounded by pages does nothing on a missing value.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * One reply row, reused recursively for nested replies. The type sets no depth limit, so a
         * walk over childList must recurse or use a stack, and it must stop at null lists.
         */
        public static class ListBean {
            private UserMapBean userMap;
            private String replyContext;
            /**
             * Same type as the parent row, which is what forms the tree. For example, a root with
             * two replies holds a list of size 2, and each of those rows can hold its own list in
             * turn, or null when it has none.
             */
            private List<ListBean> childList;
            /**
             * Kept per row and independent of the size of childList; it is false by default, so a
             * row that omits it reads as false.
             */
            private boolean hasMore;
            /**
             * Addressee details, of which only the nickname is kept; the field is null when
             * absent.
             */
            private ToUserMapBean toUserMap;
            private String createTime;
            /**
             * Row id as a primitive int, reading 0 when unset; it is typed differently from the
             * String id in UserMapBean.
             */
            private int id;

            public UserMapBean getUserMap() {
                return userMap;
            }

            public void setUserMap(UserMapBean userMap) {
                this.userMap = userMap;
            }

            public String getReplyContext() {
                return replyContext;
            }

            public void setReplyContext(String replyContext) {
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Author details; the id here is text, unlike the int row id above.
             */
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

            /**
             * Keeps only the addressee's nickname.
             */
            public static class ToUserMapBean {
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
