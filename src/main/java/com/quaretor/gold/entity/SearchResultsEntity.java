/*
 * Groups one search reply into four independent result lists (courses, teachers, exam papers and
 * articles) inside the usual success and message envelope. Each nested bean only stores what it is
 * given; nothing here filters, sorts or links the lists. Images are reached through a fixed chain,
 * imageMap to mobileUrlMap to large. Each course also carries its own teacher list of a smaller
 * type. Several nested types share simple names with others here but are distinct classes, so a
 * value of one cannot be assigned to a field of the other.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.globalSearch (api/global/globalSearch).
 */
public class SearchResultsEntity {
    /**
     * Null when the reply has no entity; none of the lists can be reached then, so callers check
     * this first.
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

    /**
     * Any of the four lists may be null or empty on its own; one category having results says
     * nothing about the others.
     */
    public static class EntityBean {
        private List<CourseListBean> courseList;
        /**
         * Typed as EntityBean.TeacherListBean, the full teacher record, not the smaller
         * CourseListBean.TeacherListBean used inside courses.
         */
        private List<TeacherListBean> teacherList;
        private List<ExamPaperListBean> examPaperList;
        private List<ArticleListBean> articleList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        public List<ExamPaperListBean> getExamPaperList() {
            return examPaperList;
        }

        public void setExamPaperList(List<ExamPaperListBean> examPaperList) {
            this.examPaperList = examPaperList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        /**
         * Carries only an id and a title; the id is a String here, whereas course, exam paper and
         * teacher ids are ints.
         */
        public static class ArticleListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One course hit: a name, a type key, a numeric id, a cover image and the names of its
         * teachers.
         */
        public static class CourseListBean {
            private String courseName;
            /**
             * Kept as an opaque String; no values are defined or checked in this class.
             */
            private String courseTypeKey;
            /**
             * Inside CourseListBean the simple name TeacherListBean resolves to the nested
             * CourseListBean.TeacherListBean, because a member type of the nearer class shadows
             * EntityBean.TeacherListBean; these entries therefore hold only a teacherName.
             */
            private List<TeacherListBean> teacherList;
            private int id;
            /**
             * The large image is read via getImageMap().getMobileUrlMap().getLarge(); either
             * object in that chain may be null.
             */
            private ImageMapBean imageMap;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public void setCourseTypeKey(String courseTypeKey) {
                this.courseTypeKey = courseTypeKey;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            /**
             * Holds just the teacher's name; it is a different class from
             * EntityBean.TeacherListBean, and the two cannot be swapped.
             */
            public static class TeacherListBean {
                private String teacherName;

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }
            }

            /**
             * Same shape as TeacherListBean.ImageMapBean but a separate type, so an image object
             * cannot be moved between a course and a teacher without copying its field.
             */
            public static class ImageMapBean {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBean {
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

        /**
         * One exam paper hit, carrying purchase state, subjects, sale, name, question count and
         * score.
         */
        public static class ExamPaperListBean {
            /**
             * May be null when unset, and then there is no buy or free flag to read.
             */
            private ExamBuyStatusBean examBuyStatus;
            private int id;
            private List<SubjectListBean> subjectList;
            /**
             * sale and score are ints that read 0 when unset, which looks the same as a real zero.
             */
            private int sale;
            private String name;
            /**
             * A String while sale and score are ints, so it must be parsed before any arithmetic,
             * and parsing can fail on non-numeric text.
             */
            private String questionCount;
            private int score;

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

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            public int getSale() {
                return sale;
            }

            public void setSale(int sale) {
                this.sale = sale;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(String questionCount) {
                this.questionCount = questionCount;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            /**
             * Purchase state for the paper; buy and freeBuyBut are separate primitive flags, both
             * false until set.
             */
            public static class ExamBuyStatusBean {
                private String payType;
                /**
                 * Defaults to 0 when unset; nothing here ties it to buy being true.
                 */
                private int recordId;
                private boolean buy;
                private boolean freeBuyBut;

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

                public boolean isFreeBuyBut() {
                    return freeBuyBut;
                }

                public void setFreeBuyBut(boolean freeBuyBut) {
                    this.freeBuyBut = freeBuyBut;
                }
            }

            /**
             * Only a subject name per entry; list order is whatever the setter received.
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
        }

        /**
         * Full teacher hit, including counts, a description, an image and a question fee.
         */
        public static class TeacherListBean {
            private String teacherName;
            /**
             * userNum and questionNum default to 0 when unset.
             */
            private int userNum;
            private int questionNum;
            /**
             * Kept as an int, not a boolean; no meaning for its values is defined in this class.
             */
            private int isQuestion;
            private ImageMapBean imageMap;
            private String depict;
            /**
             * A double, so fees are binary floating point; 0.1, for instance, is stored as the
             * nearest double, not exactly, which matters when amounts are summed or compared.
             */
            private double questionFee;
            private int id;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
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

            public int getIsQuestion() {
                return isQuestion;
            }

            public void setIsQuestion(int isQuestion) {
                this.isQuestion = isQuestion;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public void setQuestionFee(double questionFee) {
                this.questionFee = questionFee;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Same shape as CourseListBean.ImageMapBean but a distinct type; reach the URL via
             * getImageMap().getMobileUrlMap().getLarge(), checking each step for null.
             */
            public static class ImageMapBean {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBean {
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
