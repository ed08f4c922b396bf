/*
 * Process-wide singleton holding the large class's room state: teacher and assistant, a member
 * count, the Zego room-entered flag, the video window of each user on the mic, and the announced
 * streams keyed by user and type. The member and on-mic lists are delegated to RoomStore. Most
 * methods keep the count, both lists and the window map in step, so callers should change them
 * through these methods. Only getInstance is synchronized; the maps are plain maps.
 */
package com.ixdetia.educationroom.zegoLive;

import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The large class's room state: teacher and assistant, the member count, whether the Zego room
 * was entered, the video windows of users on the mic, and the streams the socket announced
 * (userId to media id). The member lists themselves live in RoomStore, which the chat and video
 * windows read.
 */
public class ZegoStore {

    private static ZegoStore sInstance;

    private UserInfo teacherUserInfo;
    private UserInfo assistantUserInfo;
    private int userNum;
    private boolean enterRoomSuccess;
    /**
     * Insertion-ordered map from user id to video window. ZegoLargeTool fills it and keeps its own
     * adapter list matching it.
     */
    private final Map<String, RemoteVideoViewLayout> videoRoomLayoutMap = new LinkedHashMap<>();
    /**
     * Maps keys of the form userId|type to media ids, as written by ZegoLargeTool.addSockUserMap.
     */
    private final Map<String, String> verifyMap = new HashMap<>();

    private ZegoStore() {
    }

    public static synchronized ZegoStore getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoStore();
        }
        return sInstance;
    }

    public UserInfo getTeacherUserInfo() {
        return teacherUserInfo;
    }

    /**
     * Also adds the teacher to RoomStore's member list, but leaves userNum unchanged. The
     * assistant setter behaves the same way.
     */
    public void setTeacherUserInfo(UserInfo teacherUserInfo) {
        this.teacherUserInfo = teacherUserInfo;
        RoomStore.getInstance().addUser(teacherUserInfo);
    }

    public void removeTeacherUserInfo() {
        teacherUserInfo = null;
    }

    public void setAssistantUserInfo(UserInfo assistantUserInfo) {
        this.assistantUserInfo = assistantUserInfo;
        RoomStore.getInstance().addUser(assistantUserInfo);
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        // A negative count is stored as 0.
        this.userNum = Math.max(0, userNum);
    }

    public void addUserNum() {
        // Increments without checking whether the user is already listed.
        userNum++;
    }

    public boolean isEnterRoomSuccess() {
        return enterRoomSuccess;
    }

    public void setEnterRoomSuccess(boolean enterRoomSuccess) {
        this.enterRoomSuccess = enterRoomSuccess;
    }

    /**
     * A member (not on the mic) joined; counted once.
     */
    public void addRoomZegoUser(UserInfo user) {
        if (user == null || user.getId() == null) {
            return;
        }
        // Counts the user only when neither list holds the id yet, so a repeated join for the same
        // id leaves userNum unchanged. The user is still re-added to RoomStore.
        if (RoomStore.getInstance().findUserById(user.getId()) == null
                && RoomStore.getInstance().findConnectedUserById(user.getId()) == null) {
            userNum++;
        }
        RoomStore.getInstance().addUser(user);
    }

    public void addConnectedUser(UserInfo user) {
        RoomStore.getInstance().addConnectedUser(user);
        RoomStore.getInstance().addUser(user);
    }

    public UserInfo findUserById(String userId) {
        return RoomStore.getInstance().findUserById(userId);
    }

    public UserInfo findConnectedUserById(String userId) {
        return RoomStore.getInstance().findConnectedUserById(userId);
    }

    public List<UserInfo> getConnectedUserList() {
        return RoomStore.getInstance().getConnectedUsers();
    }

    /**
     * A member left or was removed: dropped from both lists and from the count.
     */
    public void setUserExitSocketType(String userId) {
        // Whether the user was known is checked before removal, so an id that was never listed
        // does not lower the count, and the count never goes below zero.
        boolean known = RoomStore.getInstance().findUserById(userId) != null
                || RoomStore.getInstance().findConnectedUserById(userId) != null;
        RoomStore.getInstance().removeUser(userId);
        RoomStore.getInstance().removeConnectedUser(userId);
        videoRoomLayoutMap.remove(userId);
        if (known && userNum > 0) {
            userNum--;
        }
    }

    /**
     * The user went on the mic.
     */
    public void addUserToConnectList(String userId) {
        UserInfo user = RoomStore.getInstance().findUserById(userId);
        if (user == null) {
            // A user missing from the member list is put on the mic with only the id filled in.
            user = new UserInfo(userId, null, null);
        }
        RoomStore.getInstance().addConnectedUser(user);
    }

    /**
     * The user left the mic but stays in the room.
     */
    public void removeConnectUserToUserList(String userId) {
        // The on-mic entry is read before removal so it can be put back into the member list if it
        // is missing there. The user's window mapping is dropped as well.
        UserInfo user = RoomStore.getInstance().findConnectedUserById(userId);
        RoomStore.getInstance().removeConnectedUser(userId);
        if (user != null && RoomStore.getInstance().findUserById(userId) == null) {
            RoomStore.getInstance().addUser(user);
        }
        videoRoomLayoutMap.remove(userId);
    }

    /**
     * Everybody leaves the mic (class over).
     */
    public void removeAllConnectUserToUserList() {
        // Each on-mic user goes through removeConnectUserToUserList, so they stay members and lose
        // their windows.
        for (UserInfo user : RoomStore.getInstance().getConnectedUsers()) {
            removeConnectUserToUserList(user.getId());
        }
    }

    public void removeAllRoomUsers() {
        // Clears the members and resets the count, but leaves the on-mic list and the windows
        // alone.
        RoomStore.getInstance().clearUsers();
        userNum = 0;
    }

    public void removeAllConnectedUsers() {
        // Clears the on-mic list and every window mapping, but keeps the member list and the
        // count.
        RoomStore.getInstance().clearConnectedUsers();
        videoRoomLayoutMap.clear();
    }

    public Map<String, RemoteVideoViewLayout> getVideoRoomLayoutMapList() {
        // Returns the live map itself, so callers that edit it change the store's state.
        return videoRoomLayoutMap;
    }

    public Map<String, String> getVerifyMap() {
        return verifyMap;
    }

    public void clearVerifyMap() {
        verifyMap.clear();
    }
}
