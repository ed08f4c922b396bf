/*
 * Models a version check reply as a success flag, a message and one entity of per-platform URL,
 * description and version strings plus an isMust string. Every method is a plain getter or setter.
 * Nothing here compares versions or interprets isMust, so that work falls to callers, which must
 * also handle a null entity.
 */
package com.quaretor.gold.entity;

public class VersionCheckEntity {

    /**
     * Unset fields stay at false or null; nothing ties success to whether entity is present.
     */
    private boolean success;
    private String message;
    private EntityBean entity;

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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Every value is a String, so numbers or flags in the reply arrive as text and are not
     * checked.
     */
    public static class EntityBean {

        private String iosUrl;
        private String anDepict;
        private String iosDepict;
        /**
         * Versions are held as text. String.compareTo would place "1.10" before "1.9", so ordering
         * them needs a numeric comparison of each dot-separated part.
         */
        private String iosVersion;
        private String anVersion;
        /**
         * A String, not a boolean. Its accepted values are not checked here, so any mapping to
         * forced or optional is decided by the caller.
         */
        private String isMust;
        private String anUrl;

        public String getIosUrl() {
            return iosUrl;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public String getAnDepict() {
            return anDepict;
        }

        public void setAnDepict(String anDepict) {
            this.anDepict = anDepict;
        }

        public String getIosDepict() {
            return iosDepict;
        }

        public void setIosDepict(String iosDepict) {
            this.iosDepict = iosDepict;
        }

        public String getIosVersion() {
            return iosVersion;
        }

        public void setIosVersion(String iosVersion) {
            this.iosVersion = iosVersion;
        }

        public String getAnVersion() {
            return anVersion;
        }

        public void setAnVersion(String anVersion) {
            this.anVersion = anVersion;
        }

        public String getIsMust() {
            return isMust;
        }

        public void setIsMust(String isMust) {
            this.isMust = isMust;
        }

        public String getAnUrl() {
            return anUrl;
        }

        public void setAnUrl(String anUrl) {
            this.anUrl = anUrl;
        }
    }
}
