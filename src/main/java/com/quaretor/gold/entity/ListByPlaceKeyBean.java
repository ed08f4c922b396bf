/*
 * Holds a success flag, a message and a list of entries, each wrapping one object with a single
 * url string; values pass through getters and setters unchanged.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.advertListByPlaceKey (api/advert/advertListByPlaceKey).
 */
public class ListByPlaceKeyBean {
    /**
     * The getter returns this same list, not a copy, and the list may be null or empty.
     */
    private List<EntityBean> entity;
    private boolean success;
    private String message;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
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
        private ImageMapBean imageMap;

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public void setImageMap(ImageMapBean imageMap) {
            this.imageMap = imageMap;
        }

        public static class ImageMapBean {
            /**
             * Reaching url takes entity, then an entry, then imageMap, and any of these can be
             * null.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
