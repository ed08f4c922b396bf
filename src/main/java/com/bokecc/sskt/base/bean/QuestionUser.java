/*
 * Holds the asker's id, name, avatar and group id as mutable String fields with plain accessors;
 * none is checked, so any may be null, and the whole bean is Serializable.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * The user who asked a question.
 */
public class QuestionUser implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String groupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
