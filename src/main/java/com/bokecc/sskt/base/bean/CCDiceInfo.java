/*
 * A serializable record of one dice roll: activity id, user name, type, status and the point
 * rolled. The ints start at 0 and the strings at null. Nothing here checks the point's range or
 * the type and status values, so any int can be stored and later read back.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A dice activity: who rolled, the activity, its type and status, and the point rolled.
 */
public class CCDiceInfo implements Serializable {
    private String activityId;
    private String username;
    private int type;
    private int status;
    private int dicePoint;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDicePoint() {
        return dicePoint;
    }

    public void setDicePoint(int dicePoint) {
        this.dicePoint = dicePoint;
    }
}
