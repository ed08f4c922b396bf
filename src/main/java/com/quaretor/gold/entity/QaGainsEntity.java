package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getQaGainsList (api/qa/queryMyEarningList).
 */
public class QaGainsEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private int pages;
        private List<QQ.Q__QaGainsEntity_EntityBean__list__E> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<QQ.Q__QaGainsEntity_EntityBean__list__E> getList() {
            return list;
        }

        public void setList(List<QQ.Q__QaGainsEntity_EntityBean__list__E> list) {
            this.list = list;
        }

        public static class ListBean {
            private UserBean user;
            private QaQuestionBean qaQuestion;
            private QQ.Q__QaGainsEntity_EntityBean_ListBean__createTime createTime;
            private QQ.Q__QaGainsEntity_EntityBean_ListBean__amount amount;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public QaQuestionBean getQaQuestion() {
                return qaQuestion;
            }

            public void setQaQuestion(QaQuestionBean qaQuestion) {
                this.qaQuestion = qaQuestion;
            }

            public QQ.Q__QaGainsEntity_EntityBean_ListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__QaGainsEntity_EntityBean_ListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public QQ.Q__QaGainsEntity_EntityBean_ListBean__amount getAmount() {
                return amount;
            }

            public void setAmount(QQ.Q__QaGainsEntity_EntityBean_ListBean__amount amount) {
                this.amount = amount;
            }

            public static class QaQuestionBean {
                private QQ.Q__QaGainsEntity_EntityBean_ListBean_QaQuestionBean__context context;

                public QQ.Q__QaGainsEntity_EntityBean_ListBean_QaQuestionBean__context getContext() {
                    return context;
                }

                public void setContext(QQ.Q__QaGainsEntity_EntityBean_ListBean_QaQuestionBean__context context) {
                    this.context = context;
                }
            }

            public static class UserBean {
                private QQ.Q__QaGainsEntity_EntityBean_ListBean_UserBean__nickname nickname;

                public QQ.Q__QaGainsEntity_EntityBean_ListBean_UserBean__nickname getNickname() {
                    return nickname;
                }

                public void setNickname(QQ.Q__QaGainsEntity_EntityBean_ListBean_UserBean__nickname nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
