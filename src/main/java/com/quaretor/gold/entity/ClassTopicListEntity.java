/*
 * Maps one page of class topics as nested beans. The top level gives the success flag and message,
 * EntityBean holds the ListBean topics and a page count, and each topic nests its author's avatar
 * and nickname in CreateUserBean. A field the reply leaves out stays at its default: null for
 * objects and strings, 0 for ints. Values are held as received, and nothing is computed.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getClassTopicList, getHotClassList, getMyTopic.
 */
public class ClassTopicListEntity {
    private EntityBean entity;
    private String message;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class EntityBean {
        private List<ListBean> list;
        /**
         * Defaults to 0 when absent, so a missing count and a real 0 look the same.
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
            private int id;
            /**
             * Null when the reply omits the author, so check it before calling
             * getCreateUser().getNickname().
             */
            private CreateUserBean createUser;
            /**
             * An int that reads 0 when absent; this class does not interpret its values.
             */
            private int lookPermission;
            /**
             * Each topic carries its own class id, so topics from several classes can be told
             * apart through getClassesId().
             */
            private int classesId;
            private String createTime;
            private String title;
            /**
             * title and content are separate Strings, and either may be null when absent.
             */
            private String content;
            /**
             * All images of a topic sit in one String rather than a list, and this class does not
             * split it into separate urls.
             */
            private String topicImages;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public CreateUserBean getCreateUser() {
                return createUser;
            }

            public void setCreateUser(CreateUserBean createUser) {
                this.createUser = createUser;
            }

            public int getLookPermission() {
                return lookPermission;
            }

            public void setLookPermission(int lookPermission) {
                this.lookPermission = lookPermission;
            }

            public int getClassesId() {
                return classesId;
            }

            public void setClassesId(int classesId) {
                this.classesId = classesId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTopicImages() {
                return topicImages;
            }

            public void setTopicImages(String topicImages) {
                this.topicImages = topicImages;
            }

            public static class CreateUserBean {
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
