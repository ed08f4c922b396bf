/*
 * Wraps a list of InComeListEntity.EntityBean records and returns that list as stored, without
 * copying.
 */
package com.quaretor.gold.entity;

import java.util.List;

public class InComeListBean {
    private List<InComeListEntity.EntityBean> list;

    public List<InComeListEntity.EntityBean> getList() {
        return list;
    }

    public void setList(List<InComeListEntity.EntityBean> list) {
        this.list = list;
    }
}
