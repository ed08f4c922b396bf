package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamListData (api/exam/bank/examList).
 */
public class ExamListEntity {
    private String sealSwitch;
    private EntityBean entity;
    private boolean success;
    private String message;

    public String getSealSwitch() {
        return sealSwitch;
    }

    public void setSealSwitch(String sealSwitch) {
        this.sealSwitch = sealSwitch;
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
            private ExamBuyStatusBean examBuyStatus;
            private int id;
            private boolean newest;
            private List<SubjectListBean> subjectList;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__questionCount questionCount;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__score score;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__useCount useCount;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__average average;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__name name;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__year year;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__price price;
            private int sale;
            private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__memberPrice memberPrice;

            public ExamBuyStatusBean getExamBuyStatus() {
                return examBuyStatus;
            }

            public void setExamBuyStatus(ExamBuyStatusBean examBuyStatus) {
                this.examBuyStatus = examBuyStatus;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isNewest() {
                return newest;
            }

            public void setNewest(boolean newest) {
                this.newest = newest;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__questionCount getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__questionCount questionCount) {
                this.questionCount = questionCount;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__score getScore() {
                return score;
            }

            public void setScore(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__score score) {
                this.score = score;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__useCount getUseCount() {
                return useCount;
            }

            public void setUseCount(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__useCount useCount) {
                this.useCount = useCount;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__average getAverage() {
                return average;
            }

            public void setAverage(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__average average) {
                this.average = average;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__name getName() {
                return name;
            }

            public void setName(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__name name) {
                this.name = name;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__year getYear() {
                return year;
            }

            public void setYear(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__year year) {
                this.year = year;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__price getPrice() {
                return price;
            }

            public void setPrice(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__price price) {
                this.price = price;
            }

            public int getSale() {
                return sale;
            }

            public void setSale(int sale) {
                this.sale = sale;
            }

            public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__memberPrice getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean__memberPrice memberPrice) {
                this.memberPrice = memberPrice;
            }

            public static class SubjectListBean {
                private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean_SubjectListBean__subjectName subjectName;

                public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean_SubjectListBean__subjectName getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean_SubjectListBean__subjectName subjectName) {
                    this.subjectName = subjectName;
                }
            }

            public static class ExamBuyStatusBean {
                private String payType;
                private com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean_ExamBuyStatusBean__recordId recordId;
                private boolean buy;
                private boolean free;
                private boolean freePriceBut;
                private boolean member;
                private boolean memberPriceBut;
                private boolean memberBut;

                public String getPayType() {
                    return payType;
                }

                public void setPayType(String payType) {
                    this.payType = payType;
                }

                public com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean_ExamBuyStatusBean__recordId getRecordId() {
                    return recordId;
                }

                public void setRecordId(com.quaretor.gold.entity.QQ.Q__ExamListEntity_EntityBean_ListBean_ExamBuyStatusBean__recordId recordId) {
                    this.recordId = recordId;
                }

                public boolean isBuy() {
                    return buy;
                }

                public void setBuy(boolean buy) {
                    this.buy = buy;
                }

                public boolean isFree() {
                    return free;
                }

                public void setFree(boolean free) {
                    this.free = free;
                }

                public boolean isFreePriceBut() {
                    return freePriceBut;
                }

                public void setFreePriceBut(boolean freePriceBut) {
                    this.freePriceBut = freePriceBut;
                }

                public boolean isMember() {
                    return member;
                }

                public void setMember(boolean member) {
                    this.member = member;
                }

                public boolean isMemberPriceBut() {
                    return memberPriceBut;
                }

                public void setMemberPriceBut(boolean memberPriceBut) {
                    this.memberPriceBut = memberPriceBut;
                }

                public boolean isMemberBut() {
                    return memberBut;
                }

                public void setMemberBut(boolean memberBut) {
                    this.memberBut = memberBut;
                }
            }
        }
    }
}
