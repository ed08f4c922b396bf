/*
 * Holds a list of CCUser entries alongside three separate integer counts labelled low, middle and
 * high; every member is a plain field with a getter and setter, and nothing here relates the
 * counts to the list.
 */
package com.bokecc.room.drag.model;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;

public class CCAudienceUserInfo {

    /**
     * Null until setUsers stores the caller's list reference.
     */
    private ArrayList<CCUser> users;
    private int auLowNum;
    private int auMiddleNum;
    private int auHighNum;

    public ArrayList<CCUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<CCUser> users) {
        this.users = users;
    }

    public int getAuLowNum() {
        return auLowNum;
    }

    public void setAuLowNum(int auLowNum) {
        this.auLowNum = auLowNum;
    }

    public int getAuMiddleNum() {
        return auMiddleNum;
    }

    public void setAuMiddleNum(int auMiddleNum) {
        this.auMiddleNum = auMiddleNum;
    }

    public int getAuHighNum() {
        return auHighNum;
    }

    public void setAuHighNum(int auHighNum) {
        this.auHighNum = auHighNum;
    }

}
