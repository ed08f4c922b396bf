/*
 * Holds the reply for one topic: a share URL plus the topic itself with title, content, creation
 * time, author and counters. Every class in the chain implements Serializable, so the whole reply
 * can go into a Bundle or Intent as one object. The nested classes have to be Serializable too,
 * because Java serialization throws NotSerializableException on any reachable field whose class is
 * not.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;

/**
 * Server reply of DemoApi.getTopicDetails (api/topic/topicInfo).
 */
public class TopicEntity implements Serializable {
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
     * Pairs the share URL with the topic; either one is null until set.
     */
    public static class EntityBean implements Serializable {
        private String shareUrl;
        private TopicBean topic;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        /**
         * The topic body; its three counters are not all of one type, see lookNum.
         */
        public static class TopicBean implements Serializable {
            private String content;
            /**
             * Kept as the server's text; no date parsing happens in this class.
             */
            private String createTime;
            private CreateUserBean createUser;
            private String title;
            /**
             * The view count is a String while replyNum and likeNum are ints, so adding to it or
             * comparing it needs parsing, and an unset value is null, not 0.
             */
            private String lookNum;
            private int replyNum;
            private int likeNum;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public CreateUserBean getCreateUser() {
                return createUser;
            }

            public void setCreateUser(CreateUserBean createUser) {
                this.createUser = createUser;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLookNum() {
                return lookNum;
            }

            public void setLookNum(String lookNum) {
                this.lookNum = lookNum;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(int replyNum) {
                this.replyNum = replyNum;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            /**
             * Author shown with the topic; only avatar and nickname are kept, and it must stay
             * Serializable for the reply to serialize.
             */
            public static class CreateUserBean implements Serializable {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
