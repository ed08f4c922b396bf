/*
 * Maps an exam report reply. ExamRecordBean holds the totals of one record: scores, accuracy,
 * time, right answers and a map of points. CardDataBean holds a per-question list of earned and
 * available scores. Every class implements Serializable, so the whole reply can be written out as
 * one object graph; adding a field of a non-Serializable type anywhere in it would make that fail
 * at run time. No serialVersionUID is declared, so Java derives one from each class's shape, and
 * changing members makes older serialized copies unreadable.
 */
package com.quaretor.gold.exam.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Server reply of DemoApi.getExamReport (api/exam/record/examResult).
 */
public class SelfEvaluationEntity implements Serializable {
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

    /**
     * Both parts may be null, so callers must check examRecord and cardData separately before
     * reading them.
     */
    public static class EntityBean implements Serializable {
        private ExamRecordBean examRecord;
        private CardDataBean cardData;

        public ExamRecordBean getExamRecord() {
            return examRecord;
        }

        public void setExamRecord(ExamRecordBean examRecord) {
            this.examRecord = examRecord;
        }

        public CardDataBean getCardData() {
            return cardData;
        }

        public void setCardData(CardDataBean cardData) {
            this.cardData = cardData;
        }

        /**
         * The list is reached through getCardData().getCardDataList(), and either step can yield
         * null.
         */
        public static class CardDataBean implements Serializable {
            private List<CardDataListBean> cardDataList;

            public List<CardDataListBean> getCardDataList() {
                return cardDataList;
            }

            public void setCardDataList(List<CardDataListBean> cardDataList) {
                this.cardDataList = cardDataList;
            }

            /**
             * One entry per card, with questionScore next to userScore. Both are ints that read 0
             * when unset, and nothing keeps userScore at or below questionScore.
             */
            public static class CardDataListBean implements Serializable {
                private int questionScore;
                private int userScore;

                public int getQuestionScore() {
                    return questionScore;
                }

                public void setQuestionScore(int questionScore) {
                    this.questionScore = questionScore;
                }

                public int getUserScore() {
                    return userScore;
                }

                public void setUserScore(int userScore) {
                    this.userScore = userScore;
                }
            }
        }

        /**
         * Totals of one exam record. Every number is a primitive int, so a field the reply leaves
         * out reads 0 rather than null.
         */
        public static class ExamRecordBean implements Serializable {
            private int id;
            /**
             * Whole number only. The class neither derives it from rightNum nor checks its range.
             */
            private int accuracy;
            private int userScore;
            private int score;
            private String name;
            /**
             * Stored as given with no unit conversion, so callers formatting it must know the unit
             * the server uses.
             */
            private int examTime;
            private int rightNum;
            /**
             * A LinkedHashMap keeps keys in insertion order, so iterating it yields points in the
             * order they were put in, which a plain HashMap would not.
             */
            private LinkedHashMap<String, String> allPointMap;
            private int status;
            private int marking;
            private int marked;
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(int accuracy) {
                this.accuracy = accuracy;
            }

            public int getUserScore() {
                return userScore;
            }

            public void setUserScore(int userScore) {
                this.userScore = userScore;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getExamTime() {
                return examTime;
            }

            public void setExamTime(int examTime) {
                this.examTime = examTime;
            }

            public int getRightNum() {
                return rightNum;
            }

            public void setRightNum(int rightNum) {
                this.rightNum = rightNum;
            }

            public LinkedHashMap<String, String> getAllPointMap() {
                return allPointMap;
            }

            public void setAllPointMap(LinkedHashMap<String, String> allPointMap) {
                this.allPointMap = allPointMap;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getMarking() {
                return marking;
            }

            public void setMarking(int marking) {
                this.marking = marking;
            }

            public int getMarked() {
                return marked;
            }

            public void setMarked(int marked) {
                this.marked = marked;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
