/*
 * Holds one page of earnings. The outer reply wraps an EntityBean with a page count, running
 * totals and a list of ListBean rows, and each row points to the asking user and to the question
 * it was earned on. Amounts are Strings throughout, so this class never rounds them.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getQaGainsList (api/qa/queryMyEarningList).
 */
public class QaGainsEntity {
    private boolean success;
    private String message;
    /**
     * Null when the reply has no data, so callers must check it before reading getList() or the
     * totals.
     */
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
        /**
         * Page count as a primitive int that reads 0 when unset, so a paging loop bounded by it
         * runs zero times on a missing value.
         */
        private int pages;
        /**
         * Rows of this page; the list is null rather than empty when absent, so iterate only after
         * a null check.
         */
        private List<ListBean> list;
        private String totalAmount;
        private String availableAmount;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** All earnings so far, in yuan. */
        public String getTotalAmount() {
            return totalAmount;
        }

        /** Earnings not yet moved to the account balance, in yuan. */
        public String getAvailableAmount() {
            return availableAmount;
        }

        /**
         * One earning row: who asked, which question, when, and how much. Each reference may be
         * null independently.
         */
        public static class ListBean {
            private UserBean user;
            private QaQuestionBean qaQuestion;
            private String createTime;
            /**
             * Amount as text, for example "5.00", stored without parsing.
             */
            private String amount;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            /**
             * Keeps only the context text of the nested question object.
             */
            public static class QaQuestionBean {
                private String context;

                public String getContext() {
                    return context;
                }

                public void setContext(String context) {
                    this.context = context;
                }
            }

            /**
             * Keeps only the nickname of the user tied to this row.
             */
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
