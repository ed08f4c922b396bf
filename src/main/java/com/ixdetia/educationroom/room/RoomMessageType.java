package com.ixdetia.educationroom.room;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.SwitchModeBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.SendUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classroom message processing class.
 **/

public class RoomMessageType {

    private static final String TAG_CLASS = "RoomMessageType";
    private static final String ERROR_INFO = "error_info";
    private static final String USERS = "users";
    private static final String CONNECTED_USERS = "connectedUsers";
    private static final String MODE = "mode";
    private static final String CHAT_ALL_BANNED = "chatAllBanned";
    private static final String CHAT_BANNED = "chatBanned";
    private static final String CLASS_ON = "classOn";
    private static final String SELECTOR_CORRECT = "selectorCorrect";
    private static final String SELECTOR_ID = "selectorUserId";
    private static final String SELECTOR_STATE = "selectorState";
    private static final String WHITEBOARD_ACCESS = "whiteBoardAccess";
    private static final String CAM_CLOSED = "camClosed";
    private static final String MIC_CLOSED = "micClosed";
    private static final String USER_NUM = "userNum";
    private static final String SELECTOR_OPTIONS = "selectorOptions";
    private static final String SAFFLOWER_COUNT = "safflowerCount";
    private static final String TROPHY_COUNT = "trophyCount";
    private static final String SCREEN_RATIO = "screenRatio";

    private RoomSocketMsg mRoomInstance;

    public RoomMessageType(RoomSocketMsg roomSocketMsg) {
        mRoomInstance = roomSocketMsg;
    }

    /**
     * Room received information processing methods.
     *
     * @param json   raw message
     * @param sSeqID message sequence id
     */
    public void appendData(String json, String sSeqID) {
        // Only JSONException is caught here; any other exception thrown while handling a message
        // leaves this method.
        try {
            JSONObject obj = new JSONObject(json);
            String type = obj.optString("messageType");
            LogAarUtil.i(TAG_CLASS, String.format("type: %s, json: %s, sSeqID: %s", type, obj, sSeqID));
            // Heartbeat: carries the number of connected users.
            if (!TextUtils.isEmpty(sSeqID) && sSeqID.equals("service_heartbeat")) {
                String userNum = obj.optString(USER_NUM);
                // Update the online user count.
                mRoomInstance.updateServiceNum(userNum);
                return;
            }

            String errorInfo = obj.optString(ERROR_INFO);
            // A missing error_info gives an empty string, which Gson maps to null, so errno stays
            // 0.
            BaseResponse.ErrorInfoBean errotInfoBean = new Gson().fromJson(errorInfo, BaseResponse.ErrorInfoBean.class);

            int errno = 0;
            if (errotInfoBean != null) {
                errno = errotInfoBean.getErrno();
            }

            // Errors 104 and 105 are passed on and stop processing regardless of message type.
            if (errno == 104 || errno == 105) {
                mRoomInstance.error(errno);
                return;
            }

            // Must run before the generic data check and the user_info_res case below, which would
            // otherwise parse the error payload as a full user.
            if ("user_info_res".equals(type) && errno == 101) {
                // User details unavailable: use a placeholder name and avatar.
                JSONObject infoObject = obj.optJSONObject("data");
                // Throws NullPointerException if this error reply has no data object.
                String userId = infoObject.optString("userId");
                String userName = String.format("用户%s", userId);
                String avatar = Constant.EMPTY_AVATAR;
                UserInfo userInfo = new UserInfo(userId, userName, avatar);
                mRoomInstance.getUserInfo(userInfo);
                return;
            }

            if ("server_2_app_ack".equals(type)) {
                LogAarUtil.d(TAG_CLASS, "SERVER_2_APP_ACK_REQ : " + json);
                return;
            }

            // Every other message without a data object is dropped silently and not acknowledged,
            // so the server may resend it.
            JSONObject jo = null;
            // Refuse-connect messages carry no data object.
            String userId = "";
            if (!"refuse_connect_req".equals(type)) {
                jo = obj.optJSONObject("data");
                if (null == jo) {
                    return;
                }

                userId = jo.optString("userId");
            }
            // Stays 0 unless join_res or switch_mode_req sets it; switch_mode_req with no ratio
            // passes 0 on.
            double screenRatio = 0;
            switch (type) {
                case "join_res": // The login feedback information includes the user information of the entire classroom.
                    JoinResDataBean joinResDataBean = new Gson().fromJson(json, JoinResDataBean.class);
                    // Assumes join_res always has data and error_info; a missing one throws
                    // NullPointerException, which is not caught here.
                    List<UserInfo> users = joinResDataBean.getData().getUsers();
                    List<UserInfo> connectedUsers = joinResDataBean.getData().getConnectedUsers();

                    // Obtain the screen scaling of classroom configurations upon successful login.
                    String screenRatioString = joinResDataBean.getData().getScreenRatio();
                    if (TextUtils.isEmpty(screenRatioString)) {
                        // Default used when the room sets no ratio, about 16:9.
                        screenRatio = 1.7778;
                    } else {
                        // A comma is turned into a dot so ratios written with a comma as the
                        // decimal separator parse; example: "1,3333" becomes 1.3333. Any other
                        // malformed text throws NumberFormatException, which is not caught.
                        screenRatio = Double.parseDouble(screenRatioString.replace(",", "."));
                    }

                    // Only errno 1 counts as a successful join, yet the ack below is sent either
                    // way.
                    if (joinResDataBean.getError_info().getErrno() == 1) {
                        mRoomInstance.onUserSelfJoinRoom(joinResDataBean, screenRatio, users, connectedUsers);
                    }
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);

                    break;
                case "join_req": // User login
                    String userInfoString = jo.toString();
                    UserInfo userInfo = new Gson().fromJson(userInfoString, UserInfo.class);
                    mRoomInstance.onMemberJoinRoom(userInfo);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "leave_req": // User logout.
                // Leaving and being kicked are handled the same way, by removing the user.
                case "kick_req": // Kick a user.
                    mRoomInstance.kickOutRoom(userId);

                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "join_notify_res": // Classroom personnel list.
                    mRoomInstance.roomPersonnelList(json);
                    break;
                case "connect_req":  // Mic connection accepted.
                    mRoomInstance.agreeConnectMic(userId);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "refuse_connect_req":  // Reject Connect.
                    mRoomInstance.refuseConnectMic(userId);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "disconnect_req":  // Mic disconnected.
                    mRoomInstance.disConnectMic(userId);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "control_chat_req": // Ban or allow a single user's chat.
                    boolean chatBanned = jo.optBoolean(CHAT_BANNED);
                    if (chatBanned) {
                        mRoomInstance.forbidUserSpeak(userId);
                    } else {
                        mRoomInstance.allowUserSpeak(userId);
                    }
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "control_chat_all_req": // Ban or allow chat for everyone.
                    boolean chatAllBanned = jo.optBoolean(CHAT_ALL_BANNED);
                    if (chatAllBanned) {
                        mRoomInstance.forbidAllSpeak();
                    } else {
                        mRoomInstance.allowAllSpeak();
                    }
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "control_class_req": // Start or end class.
                    boolean classOn = jo.optBoolean(CLASS_ON);
                    if (classOn) {
                        mRoomInstance.courseStart(json);
                    } else {
                        mRoomInstance.courseLeave(json);
                    }
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "award_trophy_req": //奖杯
                    // Get the current number of trophies received and update the current number of trophies to the display.
                    int trophyCount = jo.optInt(TROPHY_COUNT);
                    mRoomInstance.trophyAward(userId, trophyCount);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "safflower_req": //小红花
                    // Obtain the number of small red flowers currently received and update the display.
                    int safflowerCount = jo.optInt(SAFFLOWER_COUNT);
                    mRoomInstance.safflowerCountReq(userId, safflowerCount);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "update_selector_req":
                    String isShow = jo.optString(SELECTOR_STATE);
                    String selectorOptions = jo.optString(SELECTOR_OPTIONS);
                    String selectorCorrect = jo.optString(SELECTOR_CORRECT);
                    String selectorId = jo.optString(SELECTOR_ID);
                    mRoomInstance.statrAnswer(selectorOptions, selectorCorrect, isShow, selectorId);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                // Statistics, chat, document, stream, camera, microphone and sign-in messages are
                // not acknowledged.
                case "selector_reply_req": // Answer statistics.
                    mRoomInstance.statisicsAnswer(json);
                    break;
                case "control_whiteboard_req":
                    boolean whiteBoardAccess = jo.optBoolean(WHITEBOARD_ACCESS);
                    if (whiteBoardAccess) {
                        mRoomInstance.whiteboardAccess(userId);
                    } else {
                        mRoomInstance.cancelWhiteboardAccess(userId);
                    }
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "control_cam_req":
                    // Camera status change.
                    boolean camClosed = jo.optBoolean(CAM_CLOSED);

                    mRoomInstance.videoStatusChanged(userId, camClosed);
                    break;
                case "control_mic_req":
                    // Microphone status change.
                    boolean micClosed = jo.optBoolean(MIC_CLOSED);
                    mRoomInstance.audioStatusChanged(userId, micClosed);
                    break;
                case "switch_mode_req": // Display mode switch.
                    SwitchModeBean modeBean = new Gson().fromJson(json, SwitchModeBean.class);
                    String mode = modeBean.getData().getMode();
                    // An empty ratio leaves screenRatio at 0 for the mode change.
                    String ratio = modeBean.getData().getScreenRatio();
                    if (!TextUtils.isEmpty(ratio)) {
                        screenRatio = Double.parseDouble(ratio.replace(",", "."));
                    }
                    mRoomInstance.modeChangeReq(mode, screenRatio);
                    // Acknowledge the message so the server stops resending it.
                    sendServerAck(sSeqID, type);
                    break;
                case "chat_req":  // Public chat message.
                    mRoomInstance.receiveTextMessage(json);
                    break;
                case "document_content_broadcast_req": // Courseware content broadcast.
                    mRoomInstance.roomDocConect(json);
                    break;
                case "user_info_res": // Request User Details & Request Others Details.
                    UserInfo memberInfo = new Gson().fromJson(jo.toString(), UserInfo.class);
                    mRoomInstance.getUserInfo(memberInfo);
                    break;
                case "stream_open_req": /**Start a new media stream.*/
                    StreamSwitchBean streamOpenBean = new Gson().fromJson(jo.toString(), StreamSwitchBean.class);
                    mRoomInstance.streamOpened(streamOpenBean);
                    break;
                case "stream_close_req": /** Close a media stream.*/
                    StreamSwitchBean streamCloseBean = new Gson().fromJson(jo.toString(), StreamSwitchBean.class);
                    mRoomInstance.streamClosed(streamCloseBean);
                    break;
                case "signIn_start_req":
                    // Sign-in messages carry the user under "id", not the "userId" read above.
                    String signInUserId = jo.optString("id");

                    mRoomInstance.sigInUserType(signInUserId, true);
                    break;
                case "signIn_end_req":
                    String signOutUserId = jo.optString("id");

                    mRoomInstance.sigInUserType(signOutUserId, false);
                    break;
            }
        } catch (JSONException e) {
            LogAarUtil.e(TAG_CLASS, "error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    // Acknowledge an asynchronous message to the server.
    private void sendServerAck(String seqId, String type) {
        // Reply to Server to stop sending messages.
        SendUtils.sendApp2ServerAck(seqId, GlobalParams.getInstance().getRoomId(),
                GlobalParams.getInstance().getUID(), type);
    }
}
