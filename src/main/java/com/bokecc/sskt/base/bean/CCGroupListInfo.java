/*
 * Collects the grouping result for logged-in users: a user count, the user list, the grouping mode
 * and the resulting CCGroupInfo groups, all set and read through plain accessors.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动课堂分组信息集合的包装类
 */

public class CCGroupListInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 所有已登录用户的总数
     */
    private int totalUser = 0;
    /**
     * 已登录用户的信息集合
     */
    private List<CCUser> userList = new ArrayList<>();
    /**
     * 客户自定义的分组方式， 0：不分组、1：按照角色分组，2：按照群组分组
     */
    private int groupdType = 0;
    /**
     * 自定义分组的分组结果
     */
    private List<CCGroupInfo> groups = new ArrayList<>();

    /**
     * totalUser is stored on its own and is never computed from userList, so the two can disagree
     * if callers set them separately.
     */
    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    /**
     * Returns the live list, so changes made through it are seen by this object.
     */
    public List<CCUser> getUserList() {
        return userList;
    }

    public void setUserList(List<CCUser> userList) {
        this.userList = userList;
    }

    public int getGroupdType() {
        return groupdType;
    }

    public void setGroupdType(int groupdType) {
        this.groupdType = groupdType;
    }

    public List<CCGroupInfo> getGroups() {
        return groups;
    }

    /**
     * Replaces the list; the default is an empty list, but null is accepted as given.
     */
    public void setGroups(List<CCGroupInfo> groups) {
        this.groups = groups;
    }

}
