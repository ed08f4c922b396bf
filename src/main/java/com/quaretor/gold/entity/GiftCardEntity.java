package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.activationCard, getGiftCardList (api/op/activateGiftCardCode, api/op/giftCardList).
 */
public class GiftCardEntity {
    private QQ.Q__GiftCardEntity__courseList courseList;
    private QQ.Q__GiftCardEntity__amount amount;
    private EntityBean entity;
    private boolean success;
    private String message;

    public QQ.Q__GiftCardEntity__courseList getCourseList() {
        return courseList;
    }

    public void setCourseList(QQ.Q__GiftCardEntity__courseList courseList) {
        this.courseList = courseList;
    }

    public QQ.Q__GiftCardEntity__amount getAmount() {
        return amount;
    }

    public void setAmount(QQ.Q__GiftCardEntity__amount amount) {
        this.amount = amount;
    }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String code;
            private String codePwd;
            private GiftCardBean giftCard;
            private int cardType;
            private int useType;
            private int id;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodePwd() {
                return codePwd;
            }

            public void setCodePwd(String codePwd) {
                this.codePwd = codePwd;
            }

            public GiftCardBean getGiftCard() {
                return giftCard;
            }

            public void setGiftCard(GiftCardBean giftCard) {
                this.giftCard = giftCard;
            }

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public int getUseType() {
                return useType;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public static class GiftCardBean {
                private QQ.Q__GiftCardEntity_EntityBean_ListBean_GiftCardBean__amount amount;
                private List<CourseListBean> courseList;

                public QQ.Q__GiftCardEntity_EntityBean_ListBean_GiftCardBean__amount getAmount() {
                    return amount;
                }

                public void setAmount(QQ.Q__GiftCardEntity_EntityBean_ListBean_GiftCardBean__amount amount) {
                    this.amount = amount;
                }

                public List<CourseListBean> getCourseList() {
                    return courseList;
                }

                public void setCourseList(List<CourseListBean> courseList) {
                    this.courseList = courseList;
                }

                public static class CourseListBean {
                    private QQ.Q__GiftCardEntity_EntityBean_ListBean_GiftCardBean_CourseListBean__courseName courseName;

                    public QQ.Q__GiftCardEntity_EntityBean_ListBean_GiftCardBean_CourseListBean__courseName getCourseName() {
                        return courseName;
                    }

                    public void setCourseName(QQ.Q__GiftCardEntity_EntityBean_ListBean_GiftCardBean_CourseListBean__courseName courseName) {
                        this.courseName = courseName;
                    }
                }
            }
        }
    }
}
