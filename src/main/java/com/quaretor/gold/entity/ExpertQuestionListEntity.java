/*
 * Holds a set of questions tied to a teacher. The wrapper's EntityBean carries the question list
 * plus a total. Each ListBean question carries an int id, a creation time, a context string, an
 * attend count and a nested UserBean with avatar, nickname, email and mobile. Every level is a
 * plain bean with get/set pairs, and any object or list that is never set stays null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExperQuestionListData (api/qa/getQuestionListByTeacherId).
 */
public class ExpertQuestionListEntity {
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
         * Null until set, and shared by reference with callers.
         */
        private List<ListBean> list;
        /**
         * total is a String, not an int. Nothing here ties it to list.size(), so callers must
         * parse it before comparing and handle null.
         */
        private String total;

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

        public static class ListBean {
            /**
             * Null when not set, so reading nickname or avatar needs a null check on this first.
             */
            private UserBean user;
            private int id;
            /**
             * Raw text; no date parsing happens here.
             */
            private String createTime;
            private String context;
            /**
             * A plain int counter that defaults to 0.
             */
            private int attendNum;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getAttendNum() {
                return attendNum;
            }

            public void setAttendNum(int attendNum) {
                this.attendNum = attendNum;
            }

            /**
             * Contact details of the user attached to a question, all plain Strings with no format
             * check.
             */
            public static class UserBean {
                private String avatar;
                private String nickname;
                private String email;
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

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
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
