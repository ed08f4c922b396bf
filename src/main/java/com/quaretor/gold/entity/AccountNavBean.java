/*
 * Holds a server reply whose EntityBean carries an account balance and two counts. Only getters
 * and setters, with no logic.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.accountNav (api/account/nav).
 */
public class AccountNavBean {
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
        /**
         * Kept as text, not as a number, so any arithmetic or formatting is left to the code that
         * reads it.
         */
        private String balance;
        /**
         * Primitive counts read 0 when never set.
         */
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
