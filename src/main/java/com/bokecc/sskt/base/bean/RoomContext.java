/*
 * Per the class comment, this is the context handed back after joining a classroom succeeds: an
 * action string, the room id, the list of online users and a user count. The count is stored apart
 * from the list, so getUserCount() need not equal the list's size, and nothing here keeps them in
 * step.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加入教室成功后，回调的context
 */
public class RoomContext implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String action;
    private String mRoomId;
    private ArrayList<CCUser> mOnLineUsers;
    private int mUserCount;//参加教室的用户数

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public ArrayList<CCUser> getOnLineUsers() {
        return mOnLineUsers;
    }

    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) {
        mOnLineUsers = onLineUsers;
    }

    public int getUserCount() {
        return mUserCount;
    }

    public void setUserCount(int userCount) {
        mUserCount = userCount;
    }
}
