/*
 * String constants naming the message types exchanged in the classroom, one per action such as
 * joining, chat, sign-in, mic and camera control, co-hosting and streaming. Most _REQ constants
 * hold values ending in _req and most _RES ones end in _res, but a few differ, so matching code
 * must compare against these values rather than assumed spellings. As static final String
 * compile-time constants, they are copied into callers when those are compiled, so changing a
 * value needs the callers recompiled.
 */
package com.ixdetia.educationroom.room.global;

public class MessageType {

    public static final String JOIN_REQ = "join_req";  //加入教室

    public static final String LEAVE_REQ = "leave_req";  //退出教室

    public static final String USER_INFO_REQ = "user_info_req";  //用户属性变更

    public static final String SIGNIN_START_REQ = "signIn_start_req";  //开始签到

    public static final String SIGNIN_END_REQ = "signIn_end_req";  //结束签到

    /**
     * Its value differs from REPLY_SELECTOR_REQ's only in word order; the two are separate types
     * and easy to mix up.
     */
    public static final String SELECTOR_REPLY_REQ = "selector_reply_req"; //选择题玩法答题

    public static final String REPLY_SELECTOR_REQ = "reply_selector_req"; //选择题玩法创建或作答

    public static final String UPDATE_SELECTOR_REQ = "update_selector_req";//选择题更新/结束 玩法

    public static final String CHAT_REQ = "chat_req";  //教室聊天消息

    public static final String KICK_REQ = "kick_req";  //踢人

    public static final String CONTROL_CHAT_REQ = "control_chat_req";  //单个禁言

    public static final String CONTROL_CHAT_ALL_REQ = "control_chat_all_req";  //全体禁言

    public static final String CONTROL_MIC_REQ = "control_mic_req";  //麦克风控制

    public static final String CONTROL_CAM_REQ = "control_cam_req";  //摄像头控制

    public static final String CONTROL_WHITEBOARD_REQ = "control_whiteboard_req";  //白板协作

    public static final String CONTROL_CLASS_REQ = "control_class_req";  //课堂管控

    public static final String JOIN_RES = "join_res";  //加入教室通知

    /**
     * The value is "join_notify_res", which is not derived from the constant's name.
     */
    public static final String ROOM_JOIN_QUN_RES = "join_notify_res";  //加群通知

    /**
     * The value is longer than the name suggests, "document_content_broadcast_req", so use the
     * constant rather than a spelled-out guess.
     */
    public static final String DOC_CONTENT_REQ = "document_content_broadcast_req";  //文档切换

    public static final String USER_INFO_RES = "user_info_res";  //用户属性变更通知

    /**
     * The value has neither a _req nor a _res suffix, despite the constant's name.
     */
    public static final String SERVER_2_APP_ACK_REQ = "server_2_app_ack";  //app接受服务器指令回传ACK

    /**
     * The value is plain "gag_res"; the _REMOVE in the name has no counterpart in the string.
     */
    public static final String GAG_RES_REMOVE = "gag_res";  //禁言

    public static final String SWITCH_MODE_REQ = "switch_mode_req"; //切换视频模式

    public static final String ZOOM_SUBVIDEO_REQ = "zoom_subvideo_req"; //调整小视频窗口

    public static final String CONNECT_REQ = "connect_req"; //进入连麦

    public static final String DISCONNECT_REQ = "disconnect_req"; //结束连麦

    public static final String SAFFLOWER_REQ = "safflower_req"; //送小红花

    public static final String AWARD_TROPHY_REQ = "award_trophy_req"; //奖杯

    public static final String APPLY_CONNECT_REQ = "apply_connect_req"; //申请和老师连麦

    public static final String REFUSE_CONNECT_REQ = "refuse_connect_req"; //拒绝连麦申请

    public static final String STREAM_OPEN_REQ = "stream_open_req"; //恢复推流

    public static final String STREAM_CLOSE_REQ = "stream_close_req"; //停止推流
}
