/*
 * Maps one page of classes as nested beans. The top level gives the success flag and message,
 * EntityBean holds the ListBean items and a page count, and each ListBean nests its picture urls
 * two levels deep in ImageMapBean and MobileUrlMapBean. Reaching a picture url therefore goes
 * entity, list item, imageMap, mobileUrlMap and then large or small, and any of those objects may
 * be null if the reply omits it. Nothing is computed here, and every value is held as received.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getAllClassList, getMyClassList (/api/classes/getClassesList, api/classes/personal/getMyClass).
 */
public class ClassAllEntity {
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
         * Defaults to 0 when absent, so a reply without it cannot be told apart from one that
         * reports 0 pages.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {
            private ImageMapBean imageMap;
            private String name;
            private int id;
            /**
             * Stored as an int, not a boolean, and reads 0 when the reply leaves it out.
             */
            private int full;
            private String summary;
            /**
             * studentCount and topicCount are Strings here, while ClassDetailEntity keeps
             * studentCount as an int, so code moving a count between the two must convert it;
             * Integer.parseInt("30") gives 30.
             */
            private String studentCount;
            private String topicCount;

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getFull() {
                return full;
            }

            public void setFull(int full) {
                this.full = full;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getStudentCount() {
                return studentCount;
            }

            public void setStudentCount(String studentCount) {
                this.studentCount = studentCount;
            }

            public String getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(String topicCount) {
                this.topicCount = topicCount;
            }

            public static class ImageMapBean {
                /**
                 * Null when the reply has no mobile urls for this class.
                 */
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBean {
                    /**
                     * large and small are independent Strings and either may be null, so falling
                     * back from one to the other needs its own check.
                     */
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
