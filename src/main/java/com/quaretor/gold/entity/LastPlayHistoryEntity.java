/*
 * Models one reply whose entity groups three independent parts: buyCourse for a course and its
 * image, durationMap for the three strings h, m and s, and courseCatalog for a catalog entry. Each
 * part may be null on its own, so callers check every link before reading. Accessors hand back
 * stored references without copying, and nothing here combines the parts.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getLastPlayHisTory (/api/play/record/getUserLastPlayCourseRecord).
 */
public class LastPlayHistoryEntity {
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
        private BuyCourseBean buyCourse;
        private DurationMapBean durationMap;
        private CourseCatalogBean courseCatalog;

        public BuyCourseBean getBuyCourse() {
            return buyCourse;
        }

        public void setBuyCourse(BuyCourseBean buyCourse) {
            this.buyCourse = buyCourse;
        }

        public DurationMapBean getDurationMap() {
            return durationMap;
        }

        public void setDurationMap(DurationMapBean durationMap) {
            this.durationMap = durationMap;
        }

        public CourseCatalogBean getCourseCatalog() {
            return courseCatalog;
        }

        public void setCourseCatalog(CourseCatalogBean courseCatalog) {
            this.courseCatalog = courseCatalog;
        }

        public static class BuyCourseBean {
            private String courseName;
            private String courseTypeKey;
            /**
             * Primitive, so a missing id reads as 0 and cannot be told from a real 0, and
             * courseTypeKey beside it is free text with no checked values.
             */
            private int id;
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
             * A separate class from the image maps of other replies even though the shape matches,
             * so objects cannot be shared between them.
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
                 * Holds only large, with no smaller variant to fall back on.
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
         * Each of h, m and s is a String, so combining them needs parsing first: "1", "05" and
         * "30" parse to 1, 5 and 30, and a null part makes Integer.parseInt throw.
         */
        public static class DurationMapBean {
            private String h;
            private String m;
            private String s;

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public String getM() {
                return m;
            }

            public void setM(String m) {
                this.m = m;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }
        }

        public static class CourseCatalogBean {
            /**
             * Has a getter but no setter, so no method of this class assigns id, and it reads 0
             * unless filled from outside these methods.
             */
            private int id;
            private String catalogName;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }
        }
    }
}
