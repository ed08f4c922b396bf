/*
 * Names the live-room socket events as string constants, each equal to the event's wire name. Some
 * match the literals LiveSocketManager subscribes directly; the handlers it builds subscribe the
 * rest. Fields are looked up by name, so their order here has no effect.
 */
package com.bokecc.sdk.mobile.live.socket.event;

/**
 * Holds only public static final Strings; no instance state is used.
 */
public class SocketEventNames {
    /**
     * These three, SPEAK_DISCONNECT_THIRD_PARTY and ACCEPT_SPEAK hold the same strings
     * LiveSocketManager.registerListeners passes to on() as literals. Changing a value here does
     * not change what that method subscribes to.
     */
    public static final String SPEAK_PEER_LIST = "speak_peer_list";
    public static final String SPEAK_MESSAGE = "speak_message";
    public static final String SPEAK_DISCONNECT = "speak_disconnect";
    public static final String SPEAK_DISCONNECT_THIRD_PARTY = "speak_disconnect_third_party";
    // 禁播
    public static final String BAN_STREAM = "ban_stream";
    // 取消禁播
    public static final String UNBAN_STREAM = "unban_stream";
    // 广播
    public static final String BROADCAST_MSG = "broadcast_msg";
    /**
     * Separate from BROADCAST_MSG; LiveSocketManager has ConnectionHandler register a broadcast
     * action event alongside the broadcast message event.
     */
    public static final String BROADCAST_ACTION = "broadcast_action";
    // 点名开始
    public static final String START_ROLLCALL = "start_rollcall";
    // 点名结果
    public static final String ANSWER_ROLLCALL = "answer_rollcall";
    // 抽奖开始
    public static final String START_LOTTERY = "start_lottery";
    // 中奖结果
    public static final String WIN_LOTTERY = "win_lottery";
    // 停止抽奖
    public static final String STOP_LOTTERY = "stop_lottery";
    // 公告
    public static final String ANNOUNCEMENT = "announcement";
    // 开始投票
    public static final String START_VOTE = "start_vote";
    // 投票回复
    public static final String REPLY_VOTE = "reply_vote";
    // 投票结束
    public static final String STOP_VOTE = "stop_vote";
    // 投票结果
    public static final String VOTE_RESULT = "vote_result";
    // 奖品发放
    public static final String PRIZE_SEND = "prize_send";
    // 问卷调查发布
    public static final String QUESTIONNAIRE_PUBLISH = "questionnaire_publish";
    // 问卷调查停止
    public static final String QUESTIONNAIRE_PUBLISH_STOP = "questionnaire_publish_stop";
    // 发起外部问卷调查
    public static final String EXTERNAL_QUESTIONNAIRE_PUBLISH = "external_questionnaire_publish";
    // 问卷调查结果汇总发布
    public static final String QUESTIONNAIRE_PUBLISH_STATIS = "questionnaire_publish_statis";
    // 随堂测验
    public static final String PRACTICE_PUBLISH = "practice_publish";
    // 随堂测验结束
    public static final String PRACTICE_STOP = "practice_stop";
    // 随堂测验关闭
    public static final String PRACTICE_CLOSE = "practice_close";
    // 直播间聊天信息
    public static final String CHAT_MESSAGE = "chat_message";
    // 直播间切换源通知
    public static final String SWITCH_SOURCE = "switch_source";
    // 自定义消息
    public static final String CUSTOM_MESSAGE = "custom_message";
    // 开始打卡
    public static final String START_PUNCH = "start_punch";
    // 直播间聊天记录管理
    public static final String CHAT_LOG_MANAGE = "chat_log_manage";
    // 结束打卡
    public static final String STOP_PUNCH = "stop_punch";
    // 禁言信息动作
    public static final String SILENCE_USER_CHAT_MESSAGE = "silence_user_chat_message";
    /**
     * IN_REMIND and OUT_REMIND are two separate names, kept in different places among the chat
     * entries.
     */
    public static final String IN_REMIND = "in_remind";
    // 直播间私聊信息
    public static final String PRIVATE_CHAT = "private_chat";
    public static final String OUT_REMIND = "out_remind";
    // 直播间自己发出的私聊消息
    public static final String PRIVATE_CHAT_SELF = "private_chat_self";
    // 全体禁言
    public static final String BAN_CHAT_BROADCAST = "ban_chat_broadcast";
    // 直播间禁言某个用户
    public static final String BAN_CHAT = "ban_chat";
    // 创建抽奖
    public static final String LOTTERY_CREATE = "lottery_create";
    // 直播间取消禁言某个用户
    public static final String UNBAN_CHAT = "unban_chat";
    // 取消抽奖
    public static final String LOTTERY_CANCEL = "lottery_cancel";
    // 直播间删除某个用户的聊天消息
    public static final String BAN_DELETE_CHAT = "ban_delete_chat";
    // 抽奖完成
    public static final String LOTTERY_COMPLETE = "lottery_complete";
    // 直播间房间在线人数
    public static final String ROOM_USER_COUNT = "room_user_count";
    // 直播间老师信息
    public static final String ROOM_TEACHERS = "room_teachers";
    // 画笔动作
    public static final String DRAW = "draw";
    // 翻页动作
    public static final String PAGE_CHANGE = "page_change";
    // PPT动画切换动作
    public static final String ANIMATION_CHANGE = "animation_change";
    // 发布问题
    public static final String PUBLISH_QUESTION = "publish_question";
    /**
     * QUESTION and ANSWER are distinct from PUBLISH_QUESTION above; each value is the lower-case
     * form of its field name.
     */
    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";
    /**
     * PUBLISH_STREAM and END_STREAM match literals subscribed in LiveSocketManager. The end stream
     * payload is parsed there for value.endNormal.
     */
    public static final String PUBLISH_STREAM = "publish_stream";
    public static final String END_STREAM = "end_stream";
    /**
     * INFORMATION and NOTIFICATION match the names of the information and notification
     * registrations that LiveSocketManager asks ConnectionHandler to make.
     */
    public static final String INFORMATION = "information";
    public static final String NOTIFICATION = "notification";

    // 授权
    public static final String AUTHORIZED = "authorized";
    // 踢人
    public static final String KICK_OUT = "kick_out";
    /**
     * ROOM_SETTING matches the name of the room setting registration made through
     * ConnectionHandler.
     */
    public static final String ROOM_SETTING = "room_setting";
    /**
     * Subscribed directly in LiveSocketManager, where the payload is used as a plain string rather
     * than JSON.
     */
    public static final String CHANGE_NICKNAME = "change_nickname";

    /**
     * Subscribed directly in LiveSocketManager and passed to the speak listener as a raw string.
     */
    public static final String ACCEPT_SPEAK = "accept_speak";
}
