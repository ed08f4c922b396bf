/*
 * Wraps a data object in an envelope carrying a messageType and sends it as one text frame through
 * the WebSocketService held in Constant.wsService. Each public method fills data with the room,
 * user and request fields of one message type. Most take the room id from GlobalParams, while the
 * ack, answer and join calls use the one the caller passes. Every method returns false when the
 * message cannot be built, no service is bound, or the socket is not open, and nothing is queued
 * for later.
 */
package com.ixdetia.educationroom.util;

import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the classroom's socket messages ({"messageType": ..., "data": {...}}) and sends them
 * through the bound room socket.
 */
public final class SendUtils {

    private static final String TAG = "SendUtils";

    private SendUtils() {
    }

    private static boolean send(String type, JSONObject data) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("messageType", type);
            // data is nested as a JSON object, not as a string.
            msg.put("data", data);
            String text = msg.toString();
            LogAarUtil.d(TAG, "send " + text);
            // With no bound service the message is dropped and false is returned; a closed socket
            // is reported as false by WebSocketService.send.
            return Constant.wsService != null && Constant.wsService.send(text);
        } catch (JSONException e) {
            LogAarUtil.e(TAG, "message not built: " + e);
            return false;
        }
    }

    /**
     * Tells the server a message was handled so it stops resending it.
     */
    public static boolean sendApp2ServerAck(String seqId, String roomId, String userId, String type) {
        try {
            JSONObject data = new JSONObject();
            // The key sSeqID matches the id WebSocketService reads from incoming messages, so the
            // seqId handed to handleData can be sent back here unchanged.
            data.put("sSeqID", seqId);
            data.put("roomId", roomId);
            // org.json's put with a null value removes the key, so a null argument here or in the
            // other methods leaves that field out of the message.
            data.put("userId", userId);
            data.put("type", type);
            return send("app_2_server_ack", data);
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean sendCommitAnswerMessage(String roomId, String userId, String answer) {
        try {
            JSONObject data = new JSONObject();
            data.put("roomId", roomId);
            data.put("userId", userId);
            data.put("answer", answer);
            return send("selector_reply_req", data);
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean sendExitRoomMessage(String userId) {
        try {
            JSONObject data = new JSONObject();
            // The room id comes from GlobalParams, so it must be set before this call for the
            // server to know which room is left.
            data.put("roomId", GlobalParams.getInstance().getRoomId());
            data.put("userId", userId);
            return send("leave_req", data);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Asks for a member's details (answered by user_info_res).
     */
    public static boolean sendGetUserInfo(String userId) {
        try {
            JSONObject data = new JSONObject();
            data.put("roomId", GlobalParams.getInstance().getRoomId());
            data.put("userId", userId);
            return send("user_info_req", data);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Announces an own stream (type "camera", ...) of the class.
     */
    public static boolean streamOpened(String userId, String classId, String mediaId, String type) {
        try {
            JSONObject data = new JSONObject();
            data.put("roomId", GlobalParams.getInstance().getRoomId());
            data.put("userId", userId);
            data.put("classId", classId);
            data.put("mediaId", mediaId);
            data.put("type", type);
            return send("stream_open_req", data);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Asks the teacher for the mic.
     */
    public static boolean applyConnectMic(String teacherId, String userId) {
        try {
            JSONObject data = new JSONObject();
            data.put("roomId", GlobalParams.getInstance().getRoomId());
            data.put("teacherId", teacherId);
            data.put("userId", userId);
            return send("apply_connect_req", data);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A public chat message; type "1" text, "2" image URL.
     */
    public static boolean sendTextMessage(String userId, String content, String type) {
        try {
            JSONObject data = new JSONObject();
            data.put("roomId", GlobalParams.getInstance().getRoomId());
            data.put("userId", userId);
            data.put("nickName", GlobalParams.getInstance().getNickName());
            data.put("avatar", GlobalParams.getInstance().getAvatar());
            data.put("content", content);
            data.put("type", type);
            // Sent as a JSON number of epoch seconds from DateUtils.
            data.put("time", DateUtils.getTimeSeconds());
            return send("chat_req", data);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Joins the room socket's class (type 0 first join, 1 rejoin after a break).
     */
    public static boolean sendJoinRoom(String roomId, String userId, int type) {
        try {
            JSONObject data = new JSONObject();
            data.put("roomId", roomId);
            data.put("userId", userId);
            data.put("nickName", GlobalParams.getInstance().getNickName());
            data.put("avatar", GlobalParams.getInstance().getAvatar());
            // type goes out as a JSON number, unlike the string type fields of the other messages.
            data.put("type", type);
            return send("join_req", data);
        } catch (JSONException e) {
            return false;
        }
    }
}
