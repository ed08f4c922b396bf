/*
 * Models one gift-card reply at two levels: courseList and amount at the top beside the status
 * fields, and an entity holding ListBean records, each with its own GiftCardBean carrying an
 * amount and CourseListBean names. The two levels use different shapes, plain strings at the top
 * and named objects inside. Code that reads course names must pick the level the reply fills.
 * Every accessor returns the stored reference unchanged, with no copying or checks.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.activationCard, getGiftCardList (api/op/activateGiftCardCode, api/op/giftCardList).
 */
public class GiftCardEntity {
    /**
     * Plain strings, unlike GiftCardBean.courseList, whose entries are CourseListBean objects
     * wrapping courseName.
     */
    private List<String> courseList;
    /**
     * A String, so arithmetic needs parsing first, and null means the reply set no amount.
     */
    private String amount;
    private EntityBean entity;
    private boolean success;
    private String message;

    public List<String> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<String> courseList) {
        this.courseList = courseList;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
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
            /**
             * Stored beside code exactly as given, and nothing here links or checks the two
             * values.
             */
            private String codePwd;
            private GiftCardBean giftCard;
            /**
             * Primitive ints, so cardType, useType and id all read as 0 when absent, and 0 cannot
             * be told from a real zero.
             */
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

            /**
             * Nested inside each ListBean, so a list of N cards carries N separate amounts and
             * course lists.
             */
            public static class GiftCardBean {
                private String amount;
                private List<CourseListBean> courseList;

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public List<CourseListBean> getCourseList() {
                    return courseList;
                }

                public void setCourseList(List<CourseListBean> courseList) {
                    this.courseList = courseList;
                }

                public static class CourseListBean {
                    private String courseName;

                    public String getCourseName() {
                        return courseName;
                    }

                    public void setCourseName(String courseName) {
                        this.courseName = courseName;
                    }
                }
            }
        }
    }
}
