package com.quaretor.gold.entity;

public class QueryPayTypeEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String alipayStatus;
        private String weixinStatus;

        public String getAlipayStatus() {
            return alipayStatus;
        }

        public void setAlipayStatus(String alipayStatus) {
            this.alipayStatus = alipayStatus;
        }

        public String getWeixinStatus() {
            return weixinStatus;
        }

        public void setWeixinStatus(String weixinStatus) {
            this.weixinStatus = weixinStatus;
        }
    }
}
