package com.quaretor.gold.entity;

public class AccountNavBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String balance;
        private int couponCodeCount;
        private int giftCardCodeCount;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getCouponCodeCount() {
            return couponCodeCount;
        }

        public void setCouponCodeCount(int couponCodeCount) {
            this.couponCodeCount = couponCodeCount;
        }

        public int getGiftCardCodeCount() {
            return giftCardCodeCount;
        }

        public void setGiftCardCodeCount(int giftCardCodeCount) {
            this.giftCardCodeCount = giftCardCodeCount;
        }
    }
}
