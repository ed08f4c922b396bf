/*
 * Holds a reply envelope with a success flag, a message and a nested bean carrying two strings,
 * publicKey and sign. Each value is read and written only through its plain accessor, with no
 * checks or conversion.
 */
package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.getSignKey (api/user/getKeyMap).
 */
public class RsaEntity {
    /**
     * Stays null when the reply carries no entity, so callers must check it before calling
     * getPublicKey or getSign.
     */
    private EntityBean entity;
    /**
     * A primitive, so it reads false until set; an unset flag looks the same as a failure.
     */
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
        private String publicKey;
        private String sign;

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
