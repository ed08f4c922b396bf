/*
 * A serializable pair of a field name and its description, both null until set.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A login callback field of the room: its name and description.
 */
public class CCCallBackLogin implements Serializable {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
