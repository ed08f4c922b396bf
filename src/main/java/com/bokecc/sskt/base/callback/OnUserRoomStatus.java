/*
 * Two callbacks, for leaving and for joining, each passing the user's id and name in one bean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUserRoomStatus;

/**
 * Users joining and leaving the room.
 */
public interface OnUserRoomStatus {
    void OnExitRoomUser(CCUserRoomStatus ccUserRoomStatus);

    void OnJoinRoomUser(CCUserRoomStatus ccUserRoomStatus);
}
