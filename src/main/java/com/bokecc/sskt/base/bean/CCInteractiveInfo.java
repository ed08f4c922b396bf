/*
 * Holds the status and id of a dice activity; the status starts at -1 until
 * setDice_activity_status runs, and the id stays null until set.
 */
package com.bokecc.sskt.base.bean;

/**
 * 互动
 */

public class CCInteractiveInfo {

    private int dice_activity_status = -1;//活动的状态
    private String dice_activity_id;//活动的id

    public int getDice_activity_status() {
        return dice_activity_status;
    }

    public void setDice_activity_status(int dice_activity_status) {
        this.dice_activity_status = dice_activity_status;
    }

    public String getDice_activity_id() {
        return dice_activity_id;
    }

    public void setDice_activity_id(String dice_activity_id) {
        this.dice_activity_id = dice_activity_id;
    }
}
