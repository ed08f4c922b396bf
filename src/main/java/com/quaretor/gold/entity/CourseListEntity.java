/*
 * Models a course-list reply as a bean tree: a success flag and message sit beside an entity that
 * holds the course list and a separate total count. Each course carries an id, type key, name,
 * node count, purchase count, price and a nested image map. None of these classes implements
 * Serializable, unlike the exam entity, so Java serialization of them fails. All fields start at
 * null, 0 or 0.0 until their setters run.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getCourseListData (api/course/getAllCourseList).
 */
public class CourseListEntity {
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
        private List<ListBean> list;
        /**
         * Stored on its own, with nothing tying it to list.size(), so a reply may hold 10 rows and
         * a total of 50.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {
            /**
             * Primitive, so a missing id reads as 0 and cannot be told apart from a real id of 0.
             */
            private int id;
            private String courseTypeKey;
            private ImageMapBean imageMap;
            private String courseName;
            /**
             * Held as text, unlike the numeric buyCount, so arithmetic on it needs parsing first
             * and can fail on non-numeric values.
             */
            private String nodeNum;
            private int buyCount;
            /**
             * A binary double, so summing prices can drift, for example 0.1 + 0.2 gives
             * 0.30000000000000004; round before display.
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

            public String getNodeNum() {
                return nodeNum;
            }

            public void setNodeNum(String nodeNum) {
                this.nodeNum = nodeNum;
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
             * Two levels of wrapping stand between a course and its image URL.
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

                    /**
                     * Reached by the chain getImageMap().getMobileUrlMap().getLarge(); any link
                     * may be null if that level was never set, so each step needs a null check.
                     */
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
