package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getFindInfo (/api/article/findArticleInfo).
 */
public class InformationListEntity {
    private boolean success;
    private String message;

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
        public static class RecommendListBean {
            private QQ.Q__InformationListEntity_EntityBean_RecommendListBean__title title;
            private QQ.Q__InformationListEntity_EntityBean_RecommendListBean__createTime createTime;
            private QQ.Q__InformationListEntity_EntityBean_RecommendListBean__clickNum clickNum;
            private ImageMapBean imageMap;

            public QQ.Q__InformationListEntity_EntityBean_RecommendListBean__title getTitle() {
                return title;
            }

            public void setTitle(QQ.Q__InformationListEntity_EntityBean_RecommendListBean__title title) {
                this.title = title;
            }

            public QQ.Q__InformationListEntity_EntityBean_RecommendListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__InformationListEntity_EntityBean_RecommendListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public QQ.Q__InformationListEntity_EntityBean_RecommendListBean__clickNum getClickNum() {
                return clickNum;
            }

            public void setClickNum(QQ.Q__InformationListEntity_EntityBean_RecommendListBean__clickNum clickNum) {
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
                    private QQ.Q__InformationListEntity_EntityBean_RecommendListBean_ImageMapBean_MobileUrlMapBean__large large;

                    public QQ.Q__InformationListEntity_EntityBean_RecommendListBean_ImageMapBean_MobileUrlMapBean__large getLarge() {
                        return large;
                    }

                    public void setLarge(QQ.Q__InformationListEntity_EntityBean_RecommendListBean_ImageMapBean_MobileUrlMapBean__large large) {
                        this.large = large;
                    }
                }
            }
        }
    }
}
