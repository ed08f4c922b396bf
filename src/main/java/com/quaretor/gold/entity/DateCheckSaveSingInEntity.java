package com.quaretor.gold.entity;

/**
 * Server reply of DemoApi.saveSignIn (api/user/saveSignIn).
 */
public class DateCheckSaveSingInEntity {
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
        private QQ.Q__DateCheckSaveSingInEntity_EntityBean__day day;
        private QQ.Q__DateCheckSaveSingInEntity_EntityBean__score score;

        public QQ.Q__DateCheckSaveSingInEntity_EntityBean__day getDay() {
            return day;
        }

        public void setDay(QQ.Q__DateCheckSaveSingInEntity_EntityBean__day day) {
            this.day = day;
        }

        public QQ.Q__DateCheckSaveSingInEntity_EntityBean__score getScore() {
            return score;
        }

        public void setScore(QQ.Q__DateCheckSaveSingInEntity_EntityBean__score score) {
            this.score = score;
        }
    }
}
