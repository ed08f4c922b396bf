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
            private QQ.Q__ClassAllEntity_EntityBean_ListBean__id id;
            private int full;
            private QQ.Q__ClassAllEntity_EntityBean_ListBean__summary summary;
            private QQ.Q__ClassAllEntity_EntityBean_ListBean__studentCount studentCount;
            private QQ.Q__ClassAllEntity_EntityBean_ListBean__topicCount topicCount;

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

            public QQ.Q__ClassAllEntity_EntityBean_ListBean__id getId() {
                return id;
            }

            public void setId(QQ.Q__ClassAllEntity_EntityBean_ListBean__id id) {
                this.id = id;
            }

            public int getFull() {
                return full;
            }

            public void setFull(int full) {
                this.full = full;
            }

            public QQ.Q__ClassAllEntity_EntityBean_ListBean__summary getSummary() {
                return summary;
            }

            public void setSummary(QQ.Q__ClassAllEntity_EntityBean_ListBean__summary summary) {
                this.summary = summary;
            }

            public QQ.Q__ClassAllEntity_EntityBean_ListBean__studentCount getStudentCount() {
                return studentCount;
            }

            public void setStudentCount(QQ.Q__ClassAllEntity_EntityBean_ListBean__studentCount studentCount) {
                this.studentCount = studentCount;
            }

            public QQ.Q__ClassAllEntity_EntityBean_ListBean__topicCount getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(QQ.Q__ClassAllEntity_EntityBean_ListBean__topicCount topicCount) {
                this.topicCount = topicCount;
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
                    private String large;
                    private QQ.Q__ClassAllEntity_EntityBean_ListBean_ImageMapBean_MobileUrlMapBean__small small;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }

                    public QQ.Q__ClassAllEntity_EntityBean_ListBean_ImageMapBean_MobileUrlMapBean__small getSmall() {
                        return small;
                    }

                    public void setSmall(QQ.Q__ClassAllEntity_EntityBean_ListBean_ImageMapBean_MobileUrlMapBean__small small) {
                        this.small = small;
                    }
                }
            }
        }
    }
}
