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
            private QQ.Q__InformationDataListEntity_EntityBean_ListBean__keyWord keyWord;
            private String id;
            private QQ.Q__InformationDataListEntity_EntityBean_ListBean__title title;
            private String createTime;
            private QQ.Q__InformationDataListEntity_EntityBean_ListBean__clickNum clickNum;
            private ImageMapBean imageMap;

            public QQ.Q__InformationDataListEntity_EntityBean_ListBean__keyWord getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(QQ.Q__InformationDataListEntity_EntityBean_ListBean__keyWord keyWord) {
                this.keyWord = keyWord;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public QQ.Q__InformationDataListEntity_EntityBean_ListBean__title getTitle() {
                return title;
            }

            public void setTitle(QQ.Q__InformationDataListEntity_EntityBean_ListBean__title title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public QQ.Q__InformationDataListEntity_EntityBean_ListBean__clickNum getClickNum() {
                return clickNum;
            }

            public void setClickNum(QQ.Q__InformationDataListEntity_EntityBean_ListBean__clickNum clickNum) {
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
                    private QQ.Q__InformationDataListEntity_EntityBean_ListBean_ImageMapBean_MobileUrlMapBean__large large;

                    public QQ.Q__InformationDataListEntity_EntityBean_ListBean_ImageMapBean_MobileUrlMapBean__large getLarge() {
                        return large;
                    }

                    public void setLarge(QQ.Q__InformationDataListEntity_EntityBean_ListBean_ImageMapBean_MobileUrlMapBean__large large) {
                        this.large = large;
                    }
                }
            }
        }
    }
}
