/*
 * Holds one page of a course list. It carries a success flag and message, an EntityBean with the
 * page's items and a hasNextPage flag, and for each item its price, stock, times and a nested
 * image path. Nothing is computed; values are stored and read back unchanged.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getClassRoomLiveList, getLiveCourseListData (/api/course/liveSmallCourseList, api/course/liveCourseList).
 */
public class LiveCourseListEntity {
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
         * Returned as the stored list, not a copy; it may be null or empty on a page with no
         * items.
         */
        private List<ListBean> list;
        /**
         * Reads false when never set, so a missing flag behaves the same as the last page for any
         * caller that stops paging on false.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public static class ListBean {
            /**
             * Its accessors are named getIsBuy and setIsBuy, not isBuy, so the property is reached
             * only through those exact names.
             */
            private boolean isBuy;
            private int id;
            private String courseName;
            /**
             * openTime and endTime are strings kept as given, with no check on order or format.
             */
            private String openTime;
            private String endTime;
            /**
             * An Integer, unlike the primitive fields, so it is null when never set; unboxing it
             * then, as in int stock = item.getAvailableStock(), throws NullPointerException.
             */
            private Integer availableStock;
            /**
             * A double, so a price such as 9.9 is held as a close binary approximation; format it
             * before display.
             */
            private double realPrice;
            /**
             * The picture url sits three levels down, imageMap then mobileUrlMap then large, and
             * each level may be null.
             */
            private ImageMapBean imageMap;

            public boolean getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(boolean isBuy) {
                this.isBuy = isBuy;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public Integer getAvailableStock() {
                return availableStock;
            }

            public void setAvailableStock(Integer availableStock) {
                this.availableStock = availableStock;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            /**
             * Same shape as the detail reply's image map, but a separate type nested in ListBean.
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
