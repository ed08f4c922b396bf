/*
 * Carries account history as a list of plain strings plus a page count, beside a success flag and
 * a message. Each entry is one string with no structure imposed here.
 */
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
        private List<String> list;
        /**
         * Total page count; it defaults to 0 when never set, which a caller must treat as no pages
         * rather than one.
         */
        private int pages;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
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
