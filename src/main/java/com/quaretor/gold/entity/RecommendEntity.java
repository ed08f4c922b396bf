/*
 * Describes recommended courses. The outer reply carries success and message, and the nested
 * EntityBean defines CourseMapListBean: one course with its teachers, an image map, a name, a
 * profile with a buy count, an initial buy number, a price and a type key. The image URL sits two
 * levels down, under imageMap and then mobileUrlMap, and either level may be null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getRecommendList (api/course/queryRecommendedCourseList).
 */
public class RecommendEntity {
    private boolean success;
    private String message;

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
     * Declares no fields of its own and only groups CourseMapListBean.
     */
    public static class EntityBean {
        public static class CourseMapListBean {
            /**
             * Teacher names come as a list of single-field beans, so showing them means walking
             * the list, which may be null or empty.
             */
            private List<TeacherListBean> teacherList;
            /**
             * Reaching the image URL takes getImageMap().getMobileUrlMap().getLarge(); a null at
             * either step throws a NullPointerException unless it is checked.
             */
            private ImageMapBean imageMap;
            private String courseName;
            private CourseProfileBean courseProfile;
            /**
             * Two separate counts exist: initBuyNum here and courseProfile.buyCount. They are
             * stored apart, and any sum of them or choice between them is left to the caller.
             */
            private int initBuyNum;
            /**
             * Price is a double, unlike the String amounts in the other replies. Binary floating
             * point cannot hold most decimals exactly, so 19.9 is stored as the nearest double and
             * should be formatted, for example with String.format("%.2f", price), before display.
             */
            private double realPrice;
            /**
             * Type key is free text compared by value; an unset key is null.
             */
            private String courseTypeKey;

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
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

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public void setCourseTypeKey(String courseTypeKey) {
                this.courseTypeKey = courseTypeKey;
            }

            public static class TeacherListBean {
                private String teacherName;

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }
            }

            public static class ImageMapBean {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                /**
                 * Holds only the large variant of the mobile image URL.
                 */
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

            public static class CourseProfileBean {
                private int buyCount;

                public int getBuyCount() {
                    return buyCount;
                }

                public void setBuyCount(int buyCount) {
                    this.buyCount = buyCount;
                }
            }
        }
    }
}
