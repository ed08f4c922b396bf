/*
 * Holds a teacher list as a chain of Serializable beans. The wrapper's EntityBean holds a list of
 * ListBean teachers. Each teacher carries a name, a description, counters, a question fee, an int
 * id and an ImageMapBean, whose MobileUrlMapBean holds a single large image URL string. Reaching
 * that URL means calling getImageMap, then getMobileUrlMap, then getLarge, and any link in that
 * chain is null if it was never set. Serializable runs through every level, so a single ListBean
 * can pass whole through Java serialization.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.getExperListData (api/teacher/getTeacherList).
 */
public class ExperListEntity implements Serializable {
    /**
     * Null until set; every other field of the result sits beneath it.
     */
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

    public static class EntityBean implements Serializable {
        /**
         * Null until set, and shared by reference through the getter and setter.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One teacher entry. All of its fields are plain get/set pairs with no checks.
         */
        public static class ListBean implements Serializable {
            /**
             * Null until set, so reading the image URL needs a null check at this level first.
             */
            private ImageMapBean imageMap;
            private String teacherName;
            private String depict;
            /**
             * userNum, questionNum and courseNum are independent int counters that default to 0.
             */
            private int userNum;
            private int questionNum;
            /**
             * A double, so a fee with cents may not be stored exactly; format it before display.
             */
            private double questionFee;
            /**
             * isQuestion is an int, not a boolean, and this class gives its values no meaning.
             */
            private int isQuestion;
            /**
             * An int id, unlike the String ids of ExamineProjectByIdBean and CreateQuestionEntity,
             * so callers must not mix the two kinds.
             */
            private int id;
            private int courseNum;

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public void setQuestionFee(double questionFee) {
                this.questionFee = questionFee;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public void setIsQuestion(int isQuestion) {
                this.isQuestion = isQuestion;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public void setCourseNum(int courseNum) {
                this.courseNum = courseNum;
            }

            /**
             * Intermediate wrapper that holds only mobileUrlMap, which adds one more null check on
             * the way to the image.
             */
            public static class ImageMapBean implements Serializable {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                /**
                 * Innermost level, holding the large image URL as a plain string.
                 */
                public static class MobileUrlMapBean implements Serializable {
                    private String large;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }
                }
            }
        }
    }
}
