/*
 * Stores one notice as six independent String fields with plain accessors; none is checked or
 * derived from another, so any of them may be null.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A user-control notice about the courseware (type "refresh_doc" asks to reload it): who it
 * is for and who sent it.
 */
public class PPTRefreshInfo implements Serializable {
    /**
     * Any string is accepted; the bean itself never checks for the reload kind, so that test
     * belongs to whoever reads it.
     */
    private String type;
    /**
     * userId and userName name the user the notice is for, while operatorId and operatorName name
     * the sender; the pairs are set separately and may differ or match.
     */
    private String userId;
    private String userName;
    private String operatorId;
    private String operatorName;
    private String userControlId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getUserControlId() {
        return userControlId;
    }

    public void setUserControlId(String userControlId) {
        this.userControlId = userControlId;
    }
}
