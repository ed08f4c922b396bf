/*
 * Models a home-page reply as four course lists (hot live courses, choice courses, hot courses and
 * small classes) inside the usual envelope. Every list entry wraps its data in a dataTypeMap
 * object. A caller first unwraps getDataTypeMap() and then reads course fields, and each step may
 * be null. The four DataTypeMapBean classes share some field names but are separate types with
 * different fields and, for realPrice, different numeric types. Images are always reached through
 * an ImageMapBean, then a MobileUrlMapBean, then large.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getMainNewLiveCourseList (/api/index/indexDataTwo).
 */
public class StudyNewEntity {
    /**
     * Null when the reply has no entity; all four lists are out of reach then.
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
     * The four lists are set independently; any may be null or empty while the others are filled.
     */
    public static class EntityBean {
        /**
         * Entries keep the order the setter received; nothing here sorts or removes duplicates.
         */
        private List<HotLiveCourseListBean> hotLiveCourseList;
        private List<ChoiceCourseListBean> choiceCourseList;
        /**
         * Its entries carry a status string next to dataTypeMap, which the other lists lack.
         */
        private List<HotCourseListBean> hotCourseList;
        /**
         * The only list whose entries include assistants, teachers, stock and date limits.
         */
        private List<SmallClassListBean> smallClassList;

        public List<HotLiveCourseListBean> getHotLiveCourseList() {
            return hotLiveCourseList;
        }

        public void setHotLiveCourseList(List<HotLiveCourseListBean> hotLiveCourseList) {
            this.hotLiveCourseList = hotLiveCourseList;
        }

        public List<ChoiceCourseListBean> getChoiceCourseList() {
            return choiceCourseList;
        }

        public void setChoiceCourseList(List<ChoiceCourseListBean> choiceCourseList) {
            this.choiceCourseList = choiceCourseList;
        }

        public List<HotCourseListBean> getHotCourseList() {
            return hotCourseList;
        }

        public void setHotCourseList(List<HotCourseListBean> hotCourseList) {
            this.hotCourseList = hotCourseList;
        }

        public List<SmallClassListBean> getSmallClassList() {
            return smallClassList;
        }

        public void setSmallClassList(List<SmallClassListBean> smallClassList) {
            this.smallClassList = smallClassList;
        }

        /**
         * Wrapper around a single dataTypeMap; a null dataTypeMap leaves the entry with nothing to
         * show.
         */
        public static class ChoiceCourseListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public void setDataTypeMap(DataTypeMapBean dataTypeMap) {
                this.dataTypeMap = dataTypeMap;
            }

            /**
             * Same fields as HotCourseListBean.DataTypeMapBean but a different class, so one
             * cannot be passed where the other is expected without copying fields.
             */
            public static class DataTypeMapBean {
                private int id;
                private String courseTypeKey;
                /**
                 * Null when unset, which ends the image chain before any URL is reached.
                 */
                private ImageMapBean imageMap;
                private String courseName;
                /**
                 * Held as a String while id is an int; it is never parsed here.
                 */
                private String nodeNum;
                /**
                 * A double, so prices are binary floating point: 19.9 is stored as the nearest
                 * double, and sums of several prices can show tiny rounding errors.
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

                public double getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(double realPrice) {
                    this.realPrice = realPrice;
                }

                /**
                 * To read the cover URL, go getImageMap().getMobileUrlMap().getLarge(); each
                 * object on the way may be null.
                 */
                public static class ImageMapBean {
                    private MobileUrlMapBean mobileUrlMap;

                    public MobileUrlMapBean getMobileUrlMap() {
                        return mobileUrlMap;
                    }

                    public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                        this.mobileUrlMap = mobileUrlMap;
                    }

                    /**
                     * Only the large URL exists; there is no other size to fall back to.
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
            }
        }

        /**
         * Shaped like ChoiceCourseListBean but with an extra status string next to the
         * dataTypeMap.
         */
        public static class HotCourseListBean {
            private DataTypeMapBean dataTypeMap;
            /**
             * Kept as free text beside dataTypeMap rather than inside it; no values are defined
             * here.
             */
            private String status;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public void setDataTypeMap(DataTypeMapBean dataTypeMap) {
                this.dataTypeMap = dataTypeMap;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Mirrors ChoiceCourseListBean.DataTypeMapBean field for field, but a change to one
             * class is not carried over to the other.
             */
            public static class DataTypeMapBean {
                private int id;
                private String courseTypeKey;
                private ImageMapBean imageMap;
                private String courseName;
                private String nodeNum;
                /**
                 * A double, as in the choice list, unlike the int price of small classes.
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

                public double getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(double realPrice) {
                    this.realPrice = realPrice;
                }

                /**
                 * Its nested image types are distinct from those under the choice list, although
                 * they are identical in shape.
                 */
                public static class ImageMapBean {
                    private MobileUrlMapBean mobileUrlMap;

                    public MobileUrlMapBean getMobileUrlMap() {
                        return mobileUrlMap;
                    }

                    public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                        this.mobileUrlMap = mobileUrlMap;
                    }

                    /**
                     * Holds only the large URL, read after getImageMap() and getMobileUrlMap()
                     * have both returned non-null.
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
            }
        }

        /**
         * A live course entry; its dataTypeMap adds openTime and has no courseTypeKey or nodeNum.
         */
        public static class HotLiveCourseListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public void setDataTypeMap(DataTypeMapBean dataTypeMap) {
                this.dataTypeMap = dataTypeMap;
            }

            public static class DataTypeMapBean {
                /**
                 * An int that reads 0 when unset, so 0 cannot be told apart from a missing id.
                 */
                private int id;
                private String courseName;
                /**
                 * Stored as text and never parsed, so its format is whatever was set.
                 */
                private String openTime;
                /**
                 * A double, with the same binary rounding behavior as the other double prices
                 * here.
                 */
                private double realPrice;
                private ImageMapBean imageMap;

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
                 * The cover for a live course; a null mobileUrlMap means no URL is available.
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

        /**
         * A small-class entry; its dataTypeMap is the richest, with schedule, stock, prices,
         * limits, assistants and teachers.
         */
        public static class SmallClassListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public void setDataTypeMap(DataTypeMapBean dataTypeMap) {
                this.dataTypeMap = dataTypeMap;
            }

            public static class DataTypeMapBean {
                /**
                 * Entries in assistantList and teacherList each carry only an imageMap, so no
                 * names can be read from them.
                 */
                private List<AssistantListBean> assistantList;
                /**
                 * openTime, endTime, limitDate and limitDay are all Strings; nothing here parses
                 * them or checks that endTime comes after openTime.
                 */
                private String openTime;
                private String endTime;
                private String courseName;
                private String nodeNum;
                /**
                 * An int that reads 0 when unset, the same as a real stock of 0.
                 */
                private int availableStock;
                /**
                 * Declared int here, while every other realPrice in these lists is a double, so a
                 * fractional amount cannot be held, and code that treats all four lists alike must
                 * convert.
                 */
                private int realPrice;
                /**
                 * A String beside the int realPrice, so comparing the two needs a parse first.
                 */
                private String orPrice;
                /**
                 * Typed as the nested SmallClassListBean.DataTypeMapBean.TeacherListBean, which
                 * holds only a picture.
                 */
                private List<TeacherListBean> teacherList;
                private String limitDate;
                private String limitDay;
                private int id;

                public List<AssistantListBean> getAssistantList() {
                    return assistantList;
                }

                public void setAssistantList(List<AssistantListBean> assistantList) {
                    this.assistantList = assistantList;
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

                public int getAvailableStock() {
                    return availableStock;
                }

                public void setAvailableStock(int availableStock) {
                    this.availableStock = availableStock;
                }

                public int getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(int realPrice) {
                    this.realPrice = realPrice;
                }

                public String getOrPrice() {
                    return orPrice;
                }

                public void setOrPrice(String orPrice) {
                    this.orPrice = orPrice;
                }

                public List<TeacherListBean> getTeacherList() {
                    return teacherList;
                }

                public void setTeacherList(List<TeacherListBean> teacherList) {
                    this.teacherList = teacherList;
                }

                public String getLimitDate() {
                    return limitDate;
                }

                public void setLimitDate(String limitDate) {
                    this.limitDate = limitDate;
                }

                public String getLimitDay() {
                    return limitDay;
                }

                public void setLimitDay(String limitDay) {
                    this.limitDay = limitDay;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Holds one assistant's picture only.
                 */
                public static class AssistantListBean {
                    private ImageMapBean imageMap;

                    public ImageMapBean getImageMap() {
                        return imageMap;
                    }

                    public void setImageMap(ImageMapBean imageMap) {
                        this.imageMap = imageMap;
                    }

                    /**
                     * Its own ImageMapBean type, separate from the teacher one below despite the
                     * same shape.
                     */
                    public static class ImageMapBean {
                        private MobileUrlMapBean mobileUrlMap;

                        public MobileUrlMapBean getMobileUrlMap() {
                            return mobileUrlMap;
                        }

                        public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                            this.mobileUrlMap = mobileUrlMap;
                        }

                        /**
                         * Only a large URL; a null imageMap or mobileUrlMap above it means no
                         * picture.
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
                }

                /**
                 * Holds one teacher's picture only, and it is unrelated to the TeacherListBean
                 * classes in SearchResultsEntity.
                 */
                public static class TeacherListBean {
                    private ImageMapBean imageMap;

                    public ImageMapBean getImageMap() {
                        return imageMap;
                    }

                    public void setImageMap(ImageMapBean imageMap) {
                        this.imageMap = imageMap;
                    }

                    /**
                     * Read via getImageMap().getMobileUrlMap().getLarge(), and null is possible at
                     * each step.
                     */
                    public static class ImageMapBean {
                        private MobileUrlMapBean mobileUrlMap;

                        public MobileUrlMapBean getMobileUrlMap() {
                            return mobileUrlMap;
                        }

                        public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                            this.mobileUrlMap = mobileUrlMap;
                        }

                        /**
                         * A distinct type from the assistant's MobileUrlMapBean, even though both
                         * hold a single large string.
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
                }
            }
        }
    }
}
