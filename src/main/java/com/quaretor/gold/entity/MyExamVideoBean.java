/*
 * Holds a parsed exam-video reply: a success flag, a message and a flat list of EntityBean
 * entries. Each entry has a video URL, an exam name, a creation time and a choice flag. The
 * classes only store and return values, so missing fields stay null or false.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryMobileMyExamVideo (api/osce/user/queryMobileMyExamVideo).
 */
public class MyExamVideoBean {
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
        /**
         * Mutable selection flag, false by default; nothing in these classes reads it.
         */
        private boolean choice;
        private String videoUrl;
        private String examName;
        /**
         * Raw text; no parsing or sorting is applied, so list order is the order received.
         */
        private String createTime;

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
