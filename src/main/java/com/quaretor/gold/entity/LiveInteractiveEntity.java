/*
 * Holds a reply made of a success flag, a message and a list of EntityBean items, each with an id,
 * a name, a topic count and a nested image map. The types nest strictly: the outer object owns the
 * list, each item owns an ImageMapBean, and that owns a MobileUrlMapBean carrying one small image
 * address. Reading that address takes getEntity(), then
 * getImageMap().getMobileUrlMap().getSmall(), and any link in the chain can be null. There is no
 * logic or validation; every getter hands back the stored reference unchanged.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getClassBindingCourse (api/classes/getCourseRelevanceClasses).
 */
public class LiveInteractiveEntity {
    /**
     * Stays false unless set, so a reply that lacks this field reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * Null until set; getEntity returns this same list, so changes a caller makes to it show up
     * here.
     */
    private List<EntityBean> entity;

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

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private ImageMapBean imageMap;
        private String name;
        private String id;
        /**
         * Kept as a String rather than a number, so any counting or comparison needs a parse by
         * the caller.
         */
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(String topicCount) {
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
                private String small;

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
