/*
 * Models the answer to the user's own join request: the top-level error_info reuses BaseResponse's
 * error block, and DataBean holds the room snapshot. Both user lists hold UserInfo, the same
 * member type RoomStore keys by id.
 */
package com.ixdetia.educationroom.bean;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.List;

/**
 * The room's answer to the own join: the room's users, the users on the mic, the display mode,
 * the class state and the screen ratio.
 */
public class JoinResDataBean {

    private DataBean data;
    private BaseResponse.ErrorInfoBean error_info;

    public DataBean getData() {
        return data;
    }

    public BaseResponse.ErrorInfoBean getError_info() {
        return error_info;
    }

    public static class DataBean {
        private List<UserInfo> users;
        private List<UserInfo> connectedUsers;
        /**
         * The display mode name, which RoomSharedStatus defines as "normal" or "video".
         */
        private String mode;
        private boolean classOn;
        private boolean chatAllBanned;
        private boolean chatBanned;
        /**
         * Kept as a string here, while RoomSocketMsg.onUserSelfJoinRoom and modeChangeReq take the
         * screen ratio as a double.
         */
        private String screenRatio;
        private long startTime;
        /**
         * A count sent by the room, kept apart from the size of the users list.
         */
        private int userNum;

        public List<UserInfo> getUsers() {
            return users;
        }

        public List<UserInfo> getConnectedUsers() {
            return connectedUsers;
        }

        public String getMode() {
            return mode;
        }

        public boolean isClassOn() {
            return classOn;
        }

        public boolean isChatAllBanned() {
            return chatAllBanned;
        }

        public boolean isChatBanned() {
            return chatBanned;
        }

        public String getScreenRatio() {
            return screenRatio;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getUserNum() {
            return userNum;
        }
    }
}
