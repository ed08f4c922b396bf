/*
 * Holds one decoded reply as a tree of plain holders: the outer object carries the success flag
 * and message, Entity wraps a list, and each EntityBean describes one course with its teachers and
 * nested image links. No method computes anything, and each getter returns the reference its
 * setter last stored, so callers share and may change the same lists. To reach an image string a
 * caller walks entity, list item, imageMap, mobileUrlMap and large in that order. Each of those
 * links can be null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.extension (api/course/extension).
 */
public class ExtensionEntity {
    /**
     * Null until setEntity runs, so callers should test isSuccess and check for null before
     * following this reference.
     */
    private Entity entity;
    /**
     * Primitive, so a reply that never sets it reads as false, the same as an explicit failure.
     */
    private boolean success;
    private String message;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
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

    public static class Entity {
        /**
         * Returned as stored, with no copy, so null and an empty list stay distinct states that
         * callers must both handle.
         */
        private List<EntityBean> list;

        public List<EntityBean> getList() {
            return list;
        }

        public void setList(List<EntityBean> list) {
            this.list = list;
        }

        public static class EntityBean {
            private ImageMapBean imageMap;
            private String courseName;
            private List<TeacherListBean> teacherList;
            /**
             * An int defaults to 0 when unset, so 0 cannot be told apart from a missing id.
             */
            private int id;
            private String courseTypeKey;
            private String shareUrl;
            private String summary;
            /**
             * Unset counts also read as 0, with nothing marking them as absent.
             */
            private int buyCount;
            /**
             * Kept as a double, so it can be compared or summed directly, unlike the String
             * amounts other replies in this package use.
             */
            private double realPrice;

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

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            /**
             * Holds only a name, so a course with several teachers has several entries in
             * teacherList.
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

            public static class ImageMapBean {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                /**
                 * The two strings are independent, so either may be null while the other is set,
                 * and callers need a fallback when one is missing.
                 */
                public static class MobileUrlMapBean {
                    private String large;
                    private String small;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }

                    public String getSmall() {
                        return small;
                    }

                    public void setSmall(String small) {
                        this.small = small;
                    }
                }
            }
        }
    }
}
