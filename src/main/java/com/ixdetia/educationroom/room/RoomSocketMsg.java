/*
 * Defines the callbacks a classroom screen implements for room socket messages, one for each
 * message kind: its own join and other joins, mic requests, speaking bans, rewards, answers,
 * whiteboard rights, camera and mic state, mode switches, chat, courseware, streams and sign-in.
 * Most callbacks pass a user id or a raw JSON string, which leaves parsing to the screen.
 */
package com.ixdetia.educationroom.room;

import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.List;

/**
 * The classroom screen's side of the room socket: one method per message RoomMessageType
 * dispatches.
 */
public interface RoomSocketMsg {

    void updateServiceNum(String num);

    void error(int code);

    void getUserInfo(UserInfo userInfo);

    /**
     * The screen ratio arrives as a double here, unlike the string in JoinResDataBean, and the two
     * user lists come as separate arguments.
     */
    void onUserSelfJoinRoom(JoinResDataBean joinResDataBean, double screenRatio, List<UserInfo> usersList, List<UserInfo> connectedList);

    void onMemberJoinRoom(UserInfo userInfo);

    void kickOutRoom(String userId);

    void roomPersonnelList(String data);

    void agreeConnectMic(String userId);

    void refuseConnectMic(String userId);

    void disConnectMic(String userId);

    void forbidUserSpeak(String userId);

    void allowUserSpeak(String userId);

    void forbidAllSpeak();

    void allowAllSpeak();

    void courseStart(String json);

    void courseLeave(String json);

    void trophyAward(String userId, int num);

    void safflowerCountReq(String userId, int num);

    void statrAnswer(String answerContent, String answerId, String status, String data);

    void statisicsAnswer(String data);

    void whiteboardAccess(String userId);

    void cancelWhiteboardAccess(String userId);

    void videoStatusChanged(String userId, boolean closed);

    void audioStatusChanged(String userId, boolean closed);

    /**
     * Carries the same mode and ratio pair as SwitchModeBean's data, with the ratio already a
     * double.
     */
    void modeChangeReq(String mode, double screenRatio);

    void receiveTextMessage(String body);

    void roomDocConect(String document);

    void streamOpened(StreamSwitchBean body);

    void streamClosed(StreamSwitchBean body);

    void sigInUserType(String signInId, boolean isShow);
}
