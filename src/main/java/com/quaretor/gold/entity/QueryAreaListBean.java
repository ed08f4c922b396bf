/*
 * Returns a flat list of areas, each with a name, a String id and a choice flag. The id stays text
 * here, while PublicEntity.EntityBean keeps provinceId, cityId and townId as ints, so matching the
 * two needs a conversion such as Integer.parseInt.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryAreaListByParentId (api/user/address/queryAreaListByParentId).
 */
public class QueryAreaListBean {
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
        private String areaName;
        /**
         * Mutable selection flag, false by default, which can be flipped on each item in place.
         */
        private boolean choice;
        private String id;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
