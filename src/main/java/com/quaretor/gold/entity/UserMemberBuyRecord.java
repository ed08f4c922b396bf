package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.userMemberBuyRecord (api/user/userMemberBuyRecord).
 */
public class UserMemberBuyRecord {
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
            private QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__shopName shopName;
            private QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__createTime createTime;
            private QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__price price;

            public QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__shopName getShopName() {
                return shopName;
            }

            public void setShopName(QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__shopName shopName) {
                this.shopName = shopName;
            }

            public QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__createTime getCreateTime() {
                return createTime;
            }

            public void setCreateTime(QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__createTime createTime) {
                this.createTime = createTime;
            }

            public QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__price getPrice() {
                return price;
            }

            public void setPrice(QQ.Q__UserMemberBuyRecord_EntityBean_ListBean__price price) {
                this.price = price;
            }
        }
    }
}
