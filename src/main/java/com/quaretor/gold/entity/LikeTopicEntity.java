/*
 * Holds a success flag, a message and a nested bean with one integer count; there is no logic
 * beyond field access.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.likeTopic (api/topic/likeTopic).
 */
public class LikeTopicEntity {
    private boolean success;
    private String message;
    /**
     * No setter exists, so nothing in this class assigns it; read likeNum only after a null check.
     */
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

    /** The topic's like count after the toggle. */
    public static class EntityBean {
        private int likeNum;

        public int getLikeNum() {
            return likeNum;
        }
    }
}
