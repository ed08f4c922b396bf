/*
 * Models one article-list reply as status fields plus entity, a wrapper around ListBean items that
 * each carry an article's identifiers, counters and a nested image link. Accessors pass references
 * through unchanged. Reaching the image string takes four steps, item, imageMap, mobileUrlMap and
 * large, and each of them may be null. Its ImageMapBean is a separate type from the look-alike
 * classes in other replies, so values cannot be assigned across them.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getDataList (/api/article/findArticleList).
 */
public class InformationDataListEntity {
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String keyWord;
            /**
             * Held as a String here, unlike the int ids of other replies, so comparing it with an
             * int id needs conversion first.
             */
            private String id;
            private String title;
            private String createTime;
            /**
             * Also text, so a count such as "120" must be parsed before adding or sorting
             * numerically, because sorting the strings puts "120" before "99".
             */
            private String clickNum;
            private ImageMapBean imageMap;

            public String getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getClickNum() {
                return clickNum;
            }

            public void setClickNum(String clickNum) {
                this.clickNum = clickNum;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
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
                    /**
                     * Only the large variant exists here, and unlike ExtensionEntity's image map
                     * there is no small field to fall back on.
                     */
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
    }
}
