/*
 * Models one article-detail reply: entity holds the article itself plus a list of recommended
 * articles, and both use one image-map type declared inside RecommendListBean. Each accessor
 * returns its stored reference, so lists and nested objects are shared with the caller, not
 * copied. To show a picture a caller follows imageMap, mobileUrlMap and large, checking each for
 * null. The same path works for the article and for every recommendation.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getFindInfo (/api/article/findArticleInfo).
 */
public class InformationListEntity {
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

    public static class EntityBean {
        private ArticleBean article;
        /**
         * Null and empty are distinct states: both leave nothing to iterate, but only null throws
         * when iterated without a check.
         */
        private List<RecommendListBean> recommendList;

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<RecommendListBean> recommendList) {
            this.recommendList = recommendList;
        }

        public static class ArticleBean {
            private String title;
            private String createTime;
            private String clickNum;
            /**
             * Body text kept as a single string, and nothing here trims, splits or checks its
             * format.
             */
            private String content;
            /**
             * Typed as RecommendListBean.ImageMapBean, so the article and its recommendations
             * share one image class and code written for one handles the other. Changing that
             * class changes both.
             */
            private RecommendListBean.ImageMapBean imageMap;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public RecommendListBean.ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(RecommendListBean.ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }
        }

        public static class RecommendListBean {
            /**
             * A String id, so matching it against a numeric id needs conversion, and "007" and "7"
             * compare unequal as strings.
             */
            private String id;
            private String title;
            private String createTime;
            /**
             * Also text, so numeric order needs parsing, since as strings "9" sorts after "10".
             */
            private String clickNum;
            private ImageMapBean imageMap;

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

            /**
             * Declared here but also used by ArticleBean, so moving or renaming it means updating
             * both holders.
             */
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
                     * The one image string on this path, to be read only after both enclosing
                     * objects are known to be non-null.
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
