/*
 * Holds one reward event as four mutable String fields with plain accessors and no checks: which
 * reward, the receiver's id and name, and the giver's id.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A reward (cup, flower or hammer) given to a user.
 */
public class SendReward implements Serializable {
    private String rewardId;
    /**
     * userId and userName describe the receiver; they are set independently of pusherId, so the
     * giver and receiver may be the same id.
     */
    private String userId;
    private String userName;
    /** the id of the user who gave the reward */
    private String pusherId;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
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

    public String getPusherId() {
        return pusherId;
    }

    public void setPusherId(String pusherId) {
        this.pusherId = pusherId;
    }
}
