/*
 * Describes the user's course list as a deep tree. The outer object holds a success flag, a
 * message and an entity; the entity holds ListBean rows; each row holds a CourseBean plus study
 * progress and validity fields; and each course holds an image map, a teacher list and a profile.
 * Reaching a picture address takes
 * getEntity().getList().get(i).getCourse().getImageMap().getMobileUrlMap().getLarge(), and any
 * object along the way can be null when it was never set. There is no logic: getters return stored
 * references and setters replace them, with no copying or checks.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getMyCourseList (api/course/myCourseList).
 */
public class MyCourseEntity {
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

    public static class EntityBean {
        /**
         * Null until set and returned by reference.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Null when not set, so every per-course read needs a check here first.
             */
            private CourseBean course;
            /**
             * An int that defaults to 0 when not set, which cannot be told apart from a stored 0.
             */
            private int studySpeed;
            /**
             * validHint, validType and validTime are kept side by side with no rule linking them
             * here; validType defaults to 0 and the two strings to null.
             */
            private String validHint;
            private int validType;
            private String validTime;

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            public int getStudySpeed() {
                return studySpeed;
            }

            public void setStudySpeed(int studySpeed) {
                this.studySpeed = studySpeed;
            }

            public String getValidHint() {
                return validHint;
            }

            public void setValidHint(String validHint) {
                this.validHint = validHint;
            }

            public int getValidType() {
                return validType;
            }

            public void setValidType(int validType) {
                this.validType = validType;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public static class CourseBean {
                /**
                 * The course id is an int here, unlike the String ids in several other beans of
                 * this package, so matching them needs a conversion.
                 */
                private int id;
                private String courseTypeKey;
                private ImageMapBean imageMap;
                private String courseName;
                /**
                 * Null until set; an empty list and a missing one are different states that a
                 * caller must handle separately.
                 */
                private List<TeacherListBean> teacherList;
                private CourseProfileBean courseProfile;
                /**
                 * initBuyNum is an int while CourseProfileBean.buyCount is a String, so combining
                 * them needs a parse first; for example, 10 and "5" only make 15 after the string
                 * is converted.
                 */
                private int initBuyNum;
                /**
                 * A double, so a price like 99.9 keeps its fraction; it reads 0.0 when not set,
                 * the same as a stored zero price.
                 */
                private double realPrice;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getCourseTypeKey() {
                    return courseTypeKey;
                }

                public void setCourseTypeKey(String courseTypeKey) {
                    this.courseTypeKey = courseTypeKey;
                }

                public ImageMapBean getImageMap() {
                    return imageMap;
                }

                public void setImageMap(ImageMapBean imageMap) {
                    this.imageMap = imageMap;
                }

                public String getCourseName() {
                    return courseName;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public List<TeacherListBean> getTeacherList() {
                    return teacherList;
                }

                public void setTeacherList(List<TeacherListBean> teacherList) {
                    this.teacherList = teacherList;
                }

                public CourseProfileBean getCourseProfile() {
                    return courseProfile;
                }

                public void setCourseProfile(CourseProfileBean courseProfile) {
                    this.courseProfile = courseProfile;
                }

                public int getInitBuyNum() {
                    return initBuyNum;
                }

                public void setInitBuyNum(int initBuyNum) {
                    this.initBuyNum = initBuyNum;
                }

                public double getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(double realPrice) {
                    this.realPrice = realPrice;
                }

                public static class ImageMapBean {
                    private MobileUrlMapBean mobileUrlMap;

                    public MobileUrlMapBean getMobileUrlMap() {
                        return mobileUrlMap;
                    }

                    public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                        this.mobileUrlMap = mobileUrlMap;
                    }

                    public static class MobileUrlMapBean {
                        /**
                         * The only image size carried here is the large one.
                         */
                        private String large;

                        public String getLarge() {
                            return large;
                        }

                        public void setLarge(String large) {
                            this.large = large;
                        }
                    }
                }

                public static class CourseProfileBean {
                    /**
                     * Kept as text with no numeric check.
                     */
                    private String buyCount;

                    public String getBuyCount() {
                        return buyCount;
                    }

                    public void setBuyCount(String buyCount) {
                        this.buyCount = buyCount;
                    }
                }

                public static class TeacherListBean {
                    /**
                     * Each teacher entry holds only a name.
                     */
                    private String teacherName;

                    public String getTeacherName() {
                        return teacherName;
                    }

                    public void setTeacherName(String teacherName) {
                        this.teacherName = teacherName;
                    }
                }
            }
        }
    }
}
