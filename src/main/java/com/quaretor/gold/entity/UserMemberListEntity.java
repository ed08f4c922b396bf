/*
 * Holds the list of membership offers: each entry has an int id, a name, a day count and a price.
 * The reply's entity is the List itself, so an unset list is null, not empty.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryUserMemberList (api/user/queryUserMemberList).
 */
public class UserMemberListEntity {
    private List<EntityBean> entity;
    private boolean success;
    private String message;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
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
         * A boolean with a setter, so it can be changed on an entry after the reply arrives; it is
         * false by default.
         */
        private boolean check;
        private int id;
        private String name;
        /**
         * days and price are Strings, so any sum, comparison or formatted display needs parsing
         * first; id is the only numeric value of an entry.
         */
        private String days;
        private String price;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
