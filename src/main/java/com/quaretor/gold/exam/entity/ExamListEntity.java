/*
 * Models the exam-bank list reply as a tree of plain beans. The top level holds status fields and
 * one EntityBean, which holds the list of exams; each exam holds its subjects and one
 * purchase-status object. Every member is a private field whose getter and setter store and return
 * the reference as is, with no validation, copying or derived values. Primitive fields start at
 * zero or false and object fields at null until set. Callers must therefore check entity, list,
 * subjectList and examBuyStatus for null before walking down the tree.
 */
package com.quaretor.gold.exam.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getExamListData (api/exam/bank/examList).
 */
public class ExamListEntity {
    /**
     * Kept as a String rather than a boolean, so callers compare its text; it is null until set.
     */
    private String sealSwitch;
    private EntityBean entity;
    /**
     * Primitive flag that starts false, so a reply that never sets it reads as unsuccessful.
     */
    private boolean success;
    /**
     * Free text paired with success; it is null until set, so guard it before display.
     */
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

    /**
     * Wrapper that holds only the exam list.
     */
    public static class EntityBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One exam entry. id, questionCount, score, useCount and sale are ints that start at 0,
         * price and memberPrice are doubles, and newest starts false.
         */
        public static class ListBean {
            /**
             * Purchase state of this exam; it is null if never set, so guard before calling its
             * getters.
             */
            private ExamBuyStatusBean examBuyStatus;
            private int id;
            private boolean newest;
            /**
             * Subjects of the exam; the list may be null or empty, and each item carries only a
             * name.
             */
            private List<SubjectListBean> subjectList;
            private int questionCount;
            private int score;
            private int useCount;
            /**
             * average and year are Strings, not numbers. They must be parsed before arithmetic,
             * and text order puts "10" before "9" when sorting.
             */
            private String average;
            private String name;
            private String year;
            /**
             * Binary floating point, so a value such as 0.1 is not held exactly; round before
             * display or comparing prices.
             */
            private double price;
            private int sale;
            private double memberPrice;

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

            public int getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(int questionCount) {
                this.questionCount = questionCount;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getUseCount() {
                return useCount;
            }

            public void setUseCount(int useCount) {
                this.useCount = useCount;
            }

            public String getAverage() {
                return average;
            }

            public void setAverage(String average) {
                this.average = average;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getSale() {
                return sale;
            }

            public void setSale(int sale) {
                this.sale = sale;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(double memberPrice) {
                this.memberPrice = memberPrice;
            }

            /**
             * Holds one subject name as text; no id is kept, so subjects can only be told apart by
             * name.
             */
            public static class SubjectListBean {
                private String subjectName;

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }
            }

            /**
             * Purchase and pricing flags for one exam. All six booleans start false, so an object
             * that was never filled reads as every flag off; payType is text and null until set.
             */
            public static class ExamBuyStatusBean {
                private String payType;
                /**
                 * Starts at 0 when unset, so 0 cannot be told apart from a missing value.
                 */
                private int recordId;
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

                public int getRecordId() {
                    return recordId;
                }

                public void setRecordId(int recordId) {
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
