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
        private List<ListBean> list;
        private QQ.Q__ExpertQuestionListEntity_EntityBean__total total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public QQ.Q__ExpertQuestionListEntity_EntityBean__total getTotal() {
            return total;
        }

        public void setTotal(QQ.Q__ExpertQuestionListEntity_EntityBean__total total) {
            this.total = total;
        }

        public static class ListBean {
            private UserBean user;
            private int id;
            private QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__createTime createTime;
            private QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__context context;
            private QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__attendNum attendNum;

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

            public QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__context getContext() {
                return context;
            }

            public void setContext(QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__context context) {
                this.context = context;
            }

            public QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__attendNum getAttendNum() {
                return attendNum;
            }

            public void setAttendNum(QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean__attendNum attendNum) {
                this.attendNum = attendNum;
            }

            public static class UserBean {
                private QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean_UserBean__avatar avatar;
                private String nickname;
                private String email;
                private String mobile;

                public QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean_UserBean__avatar getAvatar() {
                    return avatar;
                }

                public void setAvatar(QQ.Q__ExpertQuestionListEntity_EntityBean_ListBean_UserBean__avatar avatar) {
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
