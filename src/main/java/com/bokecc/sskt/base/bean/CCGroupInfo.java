/*
 * Describes one permission group: an int groupName together with the ids and the user objects of
 * its members, both lists starting empty and exposed directly.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动课堂权限控制分组实体类
 */

public class CCGroupInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 分组名称
     */
    private int groupName;
    /**
     * 该分组下所有用户的ID集合
     */
    private List<String> userIds = new ArrayList<>();

    /**
     * Kept apart from userIds; nothing here keeps the two lists consistent with each other.
     */
    private List<CCUser> userList = new ArrayList<>();

    public int getGroupName() {
        return groupName;
    }

    public void setGroupName(int groupName) {
        this.groupName = groupName;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    /**
     * Replaces the list reference, so passing null makes getUserIds return null.
     */
    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<CCUser> getUserList() {
        return userList;
    }

    public void setUserList(List<CCUser> userList) {
        this.userList = userList;
    }
}
