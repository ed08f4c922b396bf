/*
 * Mirrors an exam-list reply as a tree of beans: a success flag and message sit beside an entity
 * whose questionMapList holds the questions, and each question nests its content, type and
 * sub-trunks. Every class in the tree implements Serializable, so the whole object can be
 * serialized at once. Any new nested field type must also be Serializable or non-transient, or
 * Java serialization of the outer object throws NotSerializableException. Getters return the
 * stored references directly, so changing a returned list or map changes the entity itself.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Server reply of DemoApi.getCourseExam (api/play/exercises/listInClassExercise).
 */
public class CourseExamEntity implements Serializable {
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

    public static class EntityBean implements Serializable {
        /**
         * Stays null until set, so code that iterates the questions must check for null first.
         */
        private List<QuestionMapListBean> questionMapList;

        public List<QuestionMapListBean> getQuestionMapList() {
            return questionMapList;
        }

        public void setQuestionMapList(List<QuestionMapListBean> questionMapList) {
            this.questionMapList = questionMapList;
        }

        public static class QuestionMapListBean implements Serializable {
            /**
             * Primitive, so a question whose id was never set reads as 0 rather than null.
             */
            private int id;
            private ExamQuestionContentBean examQuestionContent;
            /**
             * Separate from the trunk inside ExamQuestionContentBean; nothing here keeps the two
             * in step.
             */
            private String trunk;
            private ExamQuestionTypeBean examQuestionType;
            private String answer;
            /**
             * Each element becomes the item payload of a CourseExamSection row in a sectioned
             * list.
             */
            private List<SubTrunksBean> subTrunks;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ExamQuestionContentBean getExamQuestionContent() {
                return examQuestionContent;
            }

            public void setExamQuestionContent(ExamQuestionContentBean examQuestionContent) {
                this.examQuestionContent = examQuestionContent;
            }

            public String getTrunk() {
                return trunk;
            }

            public void setTrunk(String trunk) {
                this.trunk = trunk;
            }

            public ExamQuestionTypeBean getExamQuestionType() {
                return examQuestionType;
            }

            public void setExamQuestionType(ExamQuestionTypeBean examQuestionType) {
                this.examQuestionType = examQuestionType;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public List<SubTrunksBean> getSubTrunks() {
                return subTrunks;
            }

            public void setSubTrunks(List<SubTrunksBean> subTrunks) {
                this.subTrunks = subTrunks;
            }

            /**
             * Wraps a single trunk string; it is the type parameter of CourseExamSection.
             */
            public static class SubTrunksBean implements Serializable {
                private String trunk;

                public String getTrunk() {
                    return trunk;
                }

                public void setTrunk(String trunk) {
                    this.trunk = trunk;
                }
            }

            public static class ExamQuestionContentBean implements Serializable {
                /**
                 * A LinkedHashMap keeps insertion order, so options iterate in the order they were
                 * added, for example A, B, C, D, which a HashMap would not guarantee.
                 */
                private LinkedHashMap<String, String> options;
                private String trunk;
                /**
                 * Primitive int, so an unset type reads as 0.
                 */
                private int type;

                public LinkedHashMap<String, String> getOptions() {
                    return options;
                }

                public void setOptions(LinkedHashMap<String, String> options) {
                    this.options = options;
                }

                public String getTrunk() {
                    return trunk;
                }

                public void setTrunk(String trunk) {
                    this.trunk = trunk;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * Carries only a display name; no numeric code sits beside it.
             */
            public static class ExamQuestionTypeBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
