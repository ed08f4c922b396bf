/*
 * Holds a parsed question-list reply: a success flag and a message around an EntityBean with a
 * page of ListBean questions plus total and page counts. Each question carries its poster as a
 * nested UserBean, along with counts and a flag. The classes only store values, so missing fields
 * fall back to null, 0 or false.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getMyQuestionList, queryQuestionList (api/qa/findMyQuestionList, api/qa/queryQuestionList).
 */
public class MyQuestionEntity {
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
         * The total is kept as a String while pages is an int. Comparing or combining them needs
         * parsing, which throws on null or non-numeric text.
         */
        private String total;
        /**
         * int, 0 when the field is missing.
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

        public static class ListBean {
            private int id;
            /**
             * Null when absent; calling user.getNickname() without a check then throws
             * NullPointerException.
             */
            private UserBean user;
            private String createTime;
            private String context;
            /**
             * thumbNum is an int but replyNum is a String, so only thumbNum can be changed by
             * plain arithmetic. For example, to show one more reply, replyNum must be parsed,
             * increased and turned back into text.
             */
            private int thumbNum;
            private String replyNum;
            /**
             * False by default.
             */
            private boolean thumber;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public int getThumbNum() {
                return thumbNum;
            }

            public void setThumbNum(int thumbNum) {
                this.thumbNum = thumbNum;
            }

            public String getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            /**
             * Named getThumber rather than isThumber, unlike the other boolean getters here, so
             * code that follows the is convention must use this name.
             */
            public boolean getThumber() {
                return thumber;
            }

            public void setThumber(boolean thumber) {
                this.thumber = thumber;
            }

            /**
             * Poster details. mobile is held as text, so leading zeros and a plus sign are kept as
             * received.
             */
            public static class UserBean {
                private String avatar;
                private String nickname;
                private String mobile;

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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }
        }
    }
}
