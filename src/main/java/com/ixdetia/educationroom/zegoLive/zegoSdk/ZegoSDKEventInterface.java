/*
 * Receives room-entry results, stream additions and removals, member joins and leaves, publish
 * success and first remote video frames, each tagged with a room or stream id.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

/**
 * The Zego engine events the classroom screen handles (see ZegoEngineEventHandler).
 */
public interface ZegoSDKEventInterface {

    void enterRoomSuccess();

    void enterRoomFail(int errorCode);

    /**
     * Streams added (isAdd) or removed in the room.
     */
    void onRoomStreamEnter(String roomID, ArrayList<ZegoStream> streamList, boolean isAdd);

    void onPublisherStateSuccess(String streamId);

    void onFirstRemoteVideoFrame(String streamId);

    void onMemberZeGoEnter(String roomID, ArrayList<ZegoUser> userList);

    void onMemberZeGoExit(String roomID, ArrayList<ZegoUser> userList);
}
