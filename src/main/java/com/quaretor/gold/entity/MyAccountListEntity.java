package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryUserAccountHistories (/api/account/queryUserAccountHistories).
 */
public class MyAccountListEntity {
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
        private List<QQ.Q__MyAccountListEntity_EntityBean__list__E> list;
        private int pages;

        public List<QQ.Q__MyAccountListEntity_EntityBean__list__E> getList() {
            return list;
        }

        public void setList(List<QQ.Q__MyAccountListEntity_EntityBean__list__E> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
