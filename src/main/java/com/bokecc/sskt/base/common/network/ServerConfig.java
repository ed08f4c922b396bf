/*
 * Holds the server hosts and endpoint paths used to build request URLs. Request classes join a
 * host and a path with plain concatenation, as in BASE_URL plus ROOM_CONTEXT_PATH or
 * SPEAK_DEVICE_PATH. BASE_URL is the only field that is not final. Every other value is a
 * compile-time constant, which Java copies into the classes that use it, so changing one requires
 * recompiling those classes.
 */
package com.bokecc.sskt.base.common.network;

public final class ServerConfig {
    // 基地址
    public static String BASE_URL = "https://api.cloud.example";

    /**
     * The prefixes are plain text. Public paths such as LIVE_START_PATH spell the same prefix out
     * in full rather than concatenating it, so editing a prefix leaves those paths unchanged.
     */
    private static final String API_PREFIX = "/api/";

    private static final String LIVE_PREFIX = "/api/live/";

    private static final String ROOM_PREFIX = "/api/room/";

    private static final String ATLAS_STREAM_PREFIX = "/api/atlas/stream/";

    /**
     * None of the hosts ends with a slash, and every path below starts with one, so host plus path
     * has exactly one slash at the join. For example, BASE_URL + SPEAK_DEVICE_PATH ends in
     * /api/user/speak/device.
     */
    public static final String DEAN_BASE_URL = "http://dean.cloud.example";

    public static final String HAND_BASE_URL = "http://hand.cloud.example";

    public static final String EVENT_BASE_URL = "https://event.cloud.example";

    public static final String VIEW_BASE_URL = "https://view.cloud.example";

    public static final String LOGGER_DATA_BASE_URL = "https://logger-data.cloud.example";

    /**
     * Paths come in two groups: some begin with /cloudclass-core-api/api/ and others begin with
     * /api/ directly. Each must be joined to the host its server expects.
     */
    public static final String CORE_ROOM_DESC_PATH = "/cloudclass-core-api/api/room/desc";

    public static final String LIVE_SWITCH_START_PATH = "/api/live/switch_start";

    public static final String SPEAK_ACCEPT_PATH = "/api/user/speak/accept";

    public static final String LIVE_SWITCH_STOP_PATH = "/api/live/switch_stop";

    public static final String ASSIST_RESULT_PATH = "/api/user/assist/result";

    public static final String ASSIST_DOWN_PATH = "/api/user/assist/down";

    /**
     * Unlike the other paths, this one ends with a slash, so a segment appended directly joins
     * without adding one.
     */
    public static final String BASIC_INFO_PREFIX = "/api/basicinfo/";

    public static final String RAISE_HAND_PATH = "/cloudclass-core-api/api/user/interactive/raiseHand";

    /**
     * This is already a full URL, built from EVENT_BASE_URL at compile time, so it is used as is
     * without a further host.
     */
    public static final String DOCUMENTS_LIVE_INFOS_URL = EVENT_BASE_URL + "/api/documents/live/infos";

    /**
     * 直播间配置信息路径，由 RoomConfigRequest 在请求时接在 BASE_URL 之后
     */
    public static final String ROOM_CONFIG_PATH = "/cloudclass-core-api/api/room/config";

    public static final String VIEW_INFO_PATH = "/api/view/info";

    public static final String APP_VERSION_CHECK_PATH = "/cloudclass-core-api/api/common/app_version/check";

    public static final String ROOM_CONTEXT_PATH = "/cloudclass-core-api/api/room/room_context";

    public static final String INTERACT_SNAPSHOT_PATH = "/api/interact/snapshot";

    public static final String INTERACT_DETAIL_PATH = "/api/interact/detail";

    public static final String MQTT_TOKEN_PATH = "/api/basic/mqtt/token";

    /**
     * Constants without public, such as this one, are visible only to classes in this package.
     */
    static final String ONE_CLICK_CUP_PATH = "/cloudclass-core-api/api/user/interactive/oneClickCup";

    static final String SEND_MAKEUP_MSG_PATH = "/cloudclass-core-api/api/common/send_makeup_msg";

    static final String INSERT_MEDIA_PATH = "/api/v1/serve/insert_media";

    /**
     * 获取分组
     */
    static final String GROUP_INFOS_PATH = "/cloudclass-core-api/api/room/group/infos";

    /**
     * 保存分组
     */
    static final String GROUP_SAVE_PATH = "/cloudclass-core-api/api/room/group/save";

    public static final String ROOM_PLAY_PATH = "/cloudclass-core-api/api/room/play";

    public static final String PPT_REPORT_PATH = "/api/ppt/report";

    public static final String INTERACTIVE_QA_PATH = "/cloudclass-core-api/api/interactive/qa";

    /**
     * 上台申请
     */
    public static final String SPEAK_REQUEST_PATH = "/api/user/speak/request";

    /**
     * 上台取消
     */
    public static final String SPEAK_CANCEL_PATH = "/api/user/speak/cancel";

    /**
     * 下台
     */
    public static final String SPEAK_DOWN_PATH = "/api/user/speak/down";

    public static final String SPEAK_CERTAIN_PATH = "/api/user/speak/certain";

    /**
     * 邀请上台
     */
    public static final String SPEAK_INVITE_PATH = "/api/user/speak/invite";

    public static final String SPEAK_RESULT_PATH = "/api/user/speak/result";

    public static final String ATLAS_STREAM_ADDED_PATH = "/api/atlas/stream/added";

    public static final String ATLAS_STREAM_REMOVE_PATH = "/api/atlas/stream/remove";

    public static final String ATLAS_STREAM_SUBSCRIBE_PATH = "/api/atlas/stream/subscribe";

    public static final String ATLAS_STREAM_UNSUBSCRIBE_PATH = "/api/atlas/stream/unsubscribe";

    public static final String LIVE_STAT_PATH = "/api/live/stat";

    public static final String LIVE_START_PATH = "/api/live/start";

    public static final String LIVE_STOP_PATH = "/api/live/stop";

    public static final String ROOM_JOIN_PATH = "/api/room/join";

    public static final String ATLAS_STREAM_BREAK_PATH = "/api/atlas/stream/break";

    public static final String DISPATCH_PATH = "/api/dispatch";

    public static final String ATLAS_TOKEN_CREATE_PATH = "/api/atlas/token/create";

    public static final String ATLAS_TOKEN_GET_PATH = "/api/atlas/token/get";

    public static final String USER_LOGOUT_PATH = "/api/user/logout";

    public static final String SERVE_ROOM_TOKEN_CREATE_PATH = "/api/v1/serve/room/token/create";

    public static final String SERVE_ROOM_LOGIN_PATH = "/api/v1/serve/room/login";

    public static final String ROOM_AUTH_PATH = "/api/room/auth";

    public static final String CALLBACK_LOGIN_PATH = "/api/v1/serve/callback/login";

    public static final String CALLBACK_INFO_PATH = "/api/v1/serve/callback/info";

    public static final String CALLBACK_PLAY_MOBILESDK_PATH = "/api/v1/serve/callback/play/mobilesdk";

    public static final String RECORD_SEARCH_PATH = "/api/record/search";

    /**
     * 开始录课
     */
    public static final String RECORD_START_PATH = "/api/record/start";

    /**
     * 结束录课
     */
    public static final String RECORD_END_PATH = "/api/record/end";

    /**
     * 暂停录课
     */
    public static final String RECORD_PAUSE_PATH = "/api/record/pause";

    /**
     * 恢复录课
     */
    public static final String RECORD_RESUME_PATH = "/api/record/resume";

    /**
     * 获取oss token
     */
    public static final String OSS_TOKEN_PATH = "/api/oss/token";

    /**
     * 获取oss token
     */
    public static final String SERVE_OSS_TOKEN_PATH = "/api/v1/serve/oss/token";

    public static final String SERVE_DOC_ADD_PATH = "/api/v1/serve/doc/add";

    public static final String SPEAK_PRESPEAK_PATH = "/api/user/speak/prespeak";

    public static final String SERVE_VIDEO_PLAYURL_PATH = "/api/v1/serve/video/playurl";

    public static final String ATLAS_STREAM_MIX_PATH = "/api/atlas/stream/mix";

    /**
     * This holds the same string as SERVE_VIDEO_PLAYURL_PATH but is a separate constant, so
     * editing one does not change the other.
     */
    public static final String SERVE_VIDEO_PLAYURL_SECONDARY_PATH = "/api/v1/serve/video/playurl";

    public static final String ATLAS_STREAM_REPLACE_PATH = "/api/atlas/stream/replace";

    public static final String SPEAK_PATCH_PATH = "/api/user/speak/patch";

    public static final String SPEAK_DEVICE_PATH = "/api/user/speak/device";

    public static final String OWN_ROOM_UPDATE_PATH = "/own//api/room/update";

    public static final String SERVE_ROOM_AGO_TOKEN_PATH = "/api/v1/serve/room/ago/token";

    public static final String ROOM_DESC_PATH = "/api/room/room_desc";

    public static final String DETECT_PATH = "/api/detect";

    /**
     * These last three are package-private as well, so code outside this package cannot reach
     * them.
     */
    static final String AUDIO_SWITCH_PATH = "/api/user/audio/switch";

    static final String RTMP_PLAY_PATH = "/api/v1/serve/rtmp/play";

    static final String LIVE_REWARD_PATH = "/backend/live/reward";

}
