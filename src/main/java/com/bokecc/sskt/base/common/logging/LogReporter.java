/*
 * Builds field maps for live-classroom events and hands each one to the CCClassLogManager
 * singleton with an event name, a status number and a payload. The payload always includes a flag
 * of class, except in heartbeats without quality data. setBaseInfo and reportCrashParams instead
 * register identity fields once, with the log manager and the crash manager respectively.
 * setBaseInfo is the only method here that calls init on the log manager. Every method except
 * logSocketStatus first offers its arguments to PatchProxy.proxy and returns at once when the
 * result reports isSupported. The only state touched outside a call is held in singletons:
 * heartbeats read the socket manager's event count and reset its event index from the send
 * callback.
 */
package com.bokecc.sskt.base.common.logging;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.HashMap;

/**
 * All members are static, so callers use the class without an instance and nothing here keeps
 * per-object state.
 */
public class LogReporter {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call below; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //上麦事件
    private final static String joinChannelEvent = "streamJoinChannel";
    //上麦失败事件
    private final static String joinChannelFailEvent = "streamJoinChannelFail";
    //直播推流事件
    private final static String zegoPublishEvent = "zegoPublish";
    /**
     * logPublish and logPublishFailure pick among the publish names by platform code: 1 gives
     * agoraPublish, 4 gives altasPublish, 6, 7 or 8 give trtcPublish, and every other code, 2
     * included, keeps zegoPublish.
     */
    private final static String agoraPublishEvent = "agoraPublish";
    private final static String altasPublishEvent = "altasPublish";
    private final static String trtcPublishEvent = "trtcPublish";
    //直播拉流事件
    private final static String zegoPullEvent = "zegopull";
    /**
     * logPull and logPullFailure default to agoraPull rather than the zego name: 2 gives zegopull,
     * 4 gives altasPull, 6 to 8 give trtcPull, and any other code, 1 included, stays agoraPull.
     */
    private final static String agoraPullEvent = "agoraPull";
    private final static String altasPullEvent = "altasPull";
    private final static String trtcPullEvent = "trtcPull";
    //有人加入直播事件
    private final static String userJoinedEvent = "onUserJoined";
    //有人离开直播
    private final static String userOfflineEvent = "onUserOffline";
    //服务器断开事件
    private final static String serverDisconnectedEvent = "serverDisconnected";
    //老师切换线路
    public final static String teacherSwitchPlatformEvent = "teacherSwitchPlatform";
    //学生切换线路
    public final static String studentSwitchPlatformEvent = "studentSwitchPlatform";
    //心跳
    private final static String heartBeatEvent = "heartBeat";

    //成功响应
    public final static int statusOk = 200;
    //失败响应
    public final static int statusBadRequest = 400;
    /**
     * Holds the same 400 as statusBadRequest; the failure methods below pass statusBadRequest.
     */
    public final static int statusError = 400;
    //失败响应
    public final static int statusPaymentRequired = 402;
    //成功响应
    public final static int statusSuccess = 200;
    //成功响应
    public final static int statusCreated = 201;

    public final static int statusUnauthorized = 401;

    //业务码
    private final static String businessId = "3001";

    //join请求
    private final static String joinEvent = "join";
    //startLive请求
    private final static String startLiveEvent = "startLive";
    //updateMicResult请求
    public final static String updateMicResultEvent = "updateMicResult";
    //pusher事件
    private final static String pusherEvent = "pusher";
    //im-pusher事件
    private final static String imPusherEvent = "im-pusher";
    //streamConJoin事件
    private final static String streamConJoinEvent = "streamConJoin";

    /**
     * 心跳日志上报
     *
     * @param isPusher  是否是推流
     */
    public static void reportHeartBeat(long lostRate, String delayRate, boolean isPusher,
                                       CCStreamQuality mStreamQuality, String currentDomain) {
        // The arguments are boxed (the boolean as a Byte of 1 or 0) and passed with the parameter
        // types and a number that differs for each method in this class; when the result reports
        // isSupported, nothing below runs and no heartbeat is sent.
        if (PatchProxy.proxy(new Object[]{new Long(lostRate), delayRate, new Byte(isPusher ? (byte) 1 : (byte) 0), mStreamQuality, currentDomain}, null, changeQuickRedirect, true, 683, new Class[]{long.class, String.class, boolean.class, CCStreamQuality.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole build and send is guarded, so an exception from the quality getters or the
        // socket manager is printed and swallowed instead of reaching the caller; no other method
        // here has such a guard.
        try {
            // A new map is built on every call, so no heartbeat data is kept between calls.
            HashMap<String, Object> eventLogMap = new HashMap<>();
            // The lostRate argument goes under num and the delayRate string under liveStartTime;
            // the lostRate and delayRate keys are filled from the quality object further down, not
            // from these arguments.
            eventLogMap.put("num", lostRate);
            eventLogMap.put("liveStartTime", delayRate);
            // With a null quality object, the map holds only num, liveStartTime and pusherMsg, and
            // lacks the flag entry that every other log here carries.
            if (mStreamQuality != null) {
                // isPusher picks the direction for both loss and quality: true reads
                // getPktLostRate and getTxQuality, false reads getDownLostRate and getRxQuality,
                // while rtt and the rates below are the same either way.
                eventLogMap.put("lostRate", isPusher ? mStreamQuality.getPktLostRate() : mStreamQuality.getDownLostRate());//上行或下行丢包率
                eventLogMap.put("delayRate", mStreamQuality.getRtt());//往返延迟
                //上报链路质量
                eventLogMap.put("quality", isPusher ? mStreamQuality.getTxQuality() : mStreamQuality.getRxQuality());//上行或下行质量
                eventLogMap.put("akbps", mStreamQuality.getAkbps());//音频码率
                eventLogMap.put("vkbps", mStreamQuality.getVkbps());//视频码率
                eventLogMap.put("fps", mStreamQuality.getFps());//帧率
                eventLogMap.put("afps", mStreamQuality.getAfps());//音频帧率
                eventLogMap.put("flag", "class");
            }

            //添加push信息
            HashMap<String, Object> pushMap = new HashMap<>();
            // currentDomain is stored as given, null included, because HashMap accepts null
            // values.
            pushMap.put("serverDomain", currentDomain);
            // The count is read here, before the send; both callbacks below call
            // clearAllEventIndex, so the reset always comes after this value has been captured in
            // the map.
            pushMap.put("msgCount", CCSocketManager.getInstance().getEvents());
            // The push details are nested as a sub-map and added whether or not quality data was
            // present.
            eventLogMap.put("pusherMsg", pushMap);
            // This is the only log call here that passes 3 as the fourth argument and supplies a
            // callback; the third argument is a fixed 0, where the request methods pass
            // responseTime.
            CCClassLogManager.getInstance().log(heartBeatEvent, statusOk, 0, 3,
                    eventLogMap, new CCLogRequestCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            //清空事件 - 上报成功后
                            CCSocketManager.getInstance().clearAllEventIndex();
                        }

                        // The reset also runs on failure, so clearing the socket manager's events
                        // does not depend on the report reaching the server.
                        @Override
                        public void onFailure(int errorCode, String msg) {
                            //清空事件 - 上报失败后
                            CCSocketManager.getInstance().clearAllEventIndex();
                        }
                    });
        } catch (Exception e) {
            // The exception is only printed; the caller receives no signal that the heartbeat was
            // not built or sent.
            e.printStackTrace();
        }
    }

    /**
     * 初始化上报的基础数据
     */
    public static void setBaseInfo(String appid, String role, String roomId, String userId, String userName,
                                   int mServicePlatform, String mCdn) {
        if (PatchProxy.proxy(new Object[]{appid, role, roomId, userId, userName, new Integer(mServicePlatform), mCdn}, null, changeQuickRedirect, true, 684, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // init runs with the business id on every setBaseInfo call, before the base map is handed
        // over; no other method in this class calls init.
        CCClassLogManager.getInstance().init(businessId, "6.10.13");
        HashMap<String, Object> param = new HashMap<>();
        param.put("appid", appid);
        param.put("role", role);
        // Keys here are lower case (roomid, userid, serviceplatform); the crash map in
        // reportCrashParams spells its room key roomId, so the two sinks do not share one
        // spelling.
        param.put("roomid", roomId);
        param.put("userid", userId);
        param.put("username", userName);
        // The int platform is autoboxed to an Integer value in the map.
        param.put("serviceplatform", mServicePlatform);
        param.put("cdn", mCdn);
        param.put("flag", "class");
        // None of the event methods below repeat these identity fields in their own maps.
        CCClassLogManager.getInstance().setBaseInfo(param);
    }

    /**
     * 设置crash上报的基础数据
     *
     * @param roomId       房间id
     * @param appid        appid
     * @param sdkRole      用户角色
     * @param sdkUserId    用户id
     * @param sdkUserName  用户名称
     * @param mServicePlatform 服务平台
     * @param sdkUserCDN   CDN
     */
    public static void reportCrashParams(String roomId, String appid, String sdkRole, String sdkUserId, String sdkUserName,
                                         int mServicePlatform, String sdkUserCDN) {
        if (PatchProxy.proxy(new Object[]{roomId, appid, sdkRole, sdkUserId, sdkUserName, new Integer(mServicePlatform), sdkUserCDN}, null, changeQuickRedirect, true, 685, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Carries the same identity fields as setBaseInfo, plus business set to businessId and a
        // fixed code of 200.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("business", businessId);
        map.put("roomId", roomId);
        map.put("role", sdkRole);
        map.put("userid", sdkUserId);
        map.put("username", sdkUserName);
        map.put("serviceplatform", mServicePlatform);
        map.put("appid", appid);
        map.put("cdn", sdkUserCDN);
        map.put("code", statusOk);
        CCCrashManager.getInstance().setBusinessParams(map);
        // The business params are set on the line above, so reportExecute runs with this map
        // already in place.
        CCCrashManager.getInstance().reportExecute();
    }

    /**
     * 上报 join 请求日志
     */
    public static void logJoinRequest(String appid, String sessionId, int uid, long responseTime) {
        if (PatchProxy.proxy(new Object[]{appid, sessionId, new Integer(uid), new Long(responseTime)}, null, changeQuickRedirect, true, 686, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request payload is nested under requestmsg, while agorauid sits at the top level
        // beside flag.
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("appId", appid);
        requestMap.put("sessionid", sessionId);
        logMap.put("requestmsg", requestMap);
        logMap.put("flag", "class");
        logMap.put("agorauid", uid);
        // The request log is always sent with status 200, with responseTime passed through as the
        // third argument.
        CCClassLogManager.getInstance().log(joinEvent, statusOk, responseTime, 4, logMap);
    }

    /**
     * 上报 join 回调日志
     */
    public static void logJoinResponse(String appid, String sessionId, int uid, int code, String errorMsg, long responseTime) {
        if (PatchProxy.proxy(new Object[]{appid, sessionId, new Integer(uid), new Integer(code), errorMsg, new Long(responseTime)}, null, changeQuickRedirect, true, 687, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> requestMap = new HashMap<>();//request的参数
        requestMap.put("appId", appid);
        requestMap.put("sessionid", sessionId);
        logMap.put("requestmsg", requestMap);
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", errorMsg);
        response.put("code", code);
        logMap.put("responsemsg", response);
        logMap.put("flag", "class");
        logMap.put("agorauid", uid);
        // Status is always statusBadRequest here, whatever code came back; the real code and
        // message are only in responsemsg, so a code of 0 is still logged under 400.
        CCClassLogManager.getInstance().log(joinEvent, statusBadRequest, responseTime, 4, logMap);
    }

    /**
     * 上报 startLive 请求日志
     */
    public static void logStartLiveRequest(String roomid, String userid, int isRecord, long responseTime) {
        if (PatchProxy.proxy(new Object[]{roomid, userid, new Integer(isRecord), new Long(responseTime)}, null, changeQuickRedirect, true, 688, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> requestMap = new HashMap<>();//request的参数
        requestMap.put("roomid", roomid);
        requestMap.put("userid", userid);
        // isRecord is stored as the int given, with no conversion to a boolean.
        requestMap.put("isRecord", isRecord);
        logMap.put("requestmsg", requestMap);
        logMap.put("flag", "class");
        CCClassLogManager.getInstance().log(startLiveEvent, statusOk, responseTime, 4, logMap);
    }

    /**
     * 上报 startLive 回调日志
     */
    public static void logStartLiveResponse(String roomid, String userid, int isRecord, int code, String errorMsg, long responseTime) {
        if (PatchProxy.proxy(new Object[]{roomid, userid, new Integer(isRecord), new Integer(code), errorMsg, new Long(responseTime)}, null, changeQuickRedirect, true, 689, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> requestMap = new HashMap<>();//request的参数
        requestMap.put("roomid", roomid);
        requestMap.put("userid", userid);
        requestMap.put("isRecord", isRecord);
        logMap.put("requestmsg", requestMap);
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", errorMsg);
        response.put("code", code);
        logMap.put("responsemsg", response);
        logMap.put("flag", "class");
        // As in logJoinResponse, the status is fixed at 400 and the actual code travels in
        // responsemsg.
        CCClassLogManager.getInstance().log(startLiveEvent, statusBadRequest, responseTime, 4, logMap);
    }

    /**
     * 上报 updateMicResult 命令日志
     */
    public static void logUpdateMicResult(String roomid, String userid, int streamid, int code, String errorMsg, long responseTime) {
        if (PatchProxy.proxy(new Object[]{roomid, userid, new Integer(streamid), new Integer(code), errorMsg, new Long(responseTime)}, null, changeQuickRedirect, true, 690, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> requestMap = new HashMap<>();//request的参数
        requestMap.put("roomid", roomid);
        requestMap.put("userid", userid);
        // streamid is an int here, while the publish and pull logs take their streamId as a
        // String.
        requestMap.put("streamid", streamid);
        logMap.put("requestmsg", requestMap);
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", errorMsg);
        response.put("code", code);
        logMap.put("responsemsg", response);
        logMap.put("flag", "class");
        // Unlike the join and startLive responses, the code itself is the status, so a code of 200
        // is logged as 200 and an error code as that same number.
        CCClassLogManager.getInstance().log(updateMicResultEvent, code, responseTime, 4, logMap);
    }

    /**
     * 上报 pusher socket
     */
    public static void logPusherSocket(int retryCount, String socketUrl, String domain) {
        if (PatchProxy.proxy(new Object[]{new Integer(retryCount), socketUrl, domain}, null, changeQuickRedirect, true, 691, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("socketUrl", socketUrl);
        logMap.put("domain", domain);
        logMap.put("flag", "class");
        // retryCount takes the status slot, so a third retry is logged as pusher with status 3;
        // logSocketStatus sends under the same pusher name with its state codes in that slot, so
        // only the number tells the two kinds apart.
        CCClassLogManager.getInstance().log(pusherEvent, retryCount, 0, 4, logMap);
    }

    /**
     * Reports a state change of the room socket: status 200 connected, 201 reconnected, 400
     * disconnected, 401 reconnect failed, 402 reconnecting.
     */
    public static void logSocketStatus(int status, String socketUrl, String domain) {
        // There is no PatchProxy check in this method, so every call builds and sends the log.
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("socketUrl", socketUrl);
        logMap.put("domain", domain);
        logMap.put("flag", "class");
        CCClassLogManager.getInstance().log(pusherEvent, status, 0, 4, logMap);
    }

    /**
     * 上报 Im Pusher socket
     */
    public static void logImPusherSocket(int retryCount, String socketUrl, String domain) {
        if (PatchProxy.proxy(new Object[]{new Integer(retryCount), socketUrl, domain}, null, changeQuickRedirect, true, 692, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("socketUrl", socketUrl);
        logMap.put("domain", domain);
        logMap.put("flag", "class");
        // Same shape as logPusherSocket but under im-pusher, so retries of the two sockets are
        // logged under separate event names.
        CCClassLogManager.getInstance().log(imPusherEvent, retryCount, 0, 4, logMap);
    }

    /**
     * 上报 streamConJoin 请求成功
     */
    public static void logStreamConJoin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        // A success carries no payload besides flag; only the event name and status 200 describe
        // it.
        CCClassLogManager.getInstance().log(streamConJoinEvent, statusOk, 0, 4, logMap);
    }

    /**
     * 上报 streamConJoin 请求失败
     */
    public static void logStreamConJoinFailure(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 694, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("code", code);
        logMap.put("responsemsg", response);
        logMap.put("flag", "class");
        // The failure reuses the streamConJoin name and differs from the success only by status
        // 400 and the nested code.
        CCClassLogManager.getInstance().log(streamConJoinEvent, statusBadRequest, 0, 4, logMap);
    }

    /**
     * 上报 joinChannel 请求成功
     */
    public static void logStreamJoinChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        // Success is logged under streamJoinChannel with status 200 and no other payload.
        CCClassLogManager.getInstance().log(joinChannelEvent, statusOk, 0, 4, logMap);
    }

    /**
     * 上报 streamJoinChannel 请求失败
     */
    public static void logStreamJoinChannelFailure(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("code", code);
        logMap.put("responsemsg", response);
        logMap.put("flag", "class");
        // Unlike streamConJoin, success and failure of joinChannel use two different event names,
        // and the failure also carries status 400.
        CCClassLogManager.getInstance().log(joinChannelFailEvent, statusBadRequest, 0, 4, logMap);
    }

    /**
     * 上报 startPublish 请求成功
     */
    public static void logPublish(int platform, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId}, null, changeQuickRedirect, true, 697, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: platform 7 reaches the last branch and logs trtcPublish; platform 3 matches no
        // branch and keeps zegoPublish.
        String event = zegoPublishEvent;
        if (platform == 1) {
            event = agoraPublishEvent;
        } else if (platform == 2) {
            //保持zegoPublish
        } else if (platform == 4) {
            event = altasPublishEvent;
        } else if (platform == 6 || platform == 7 || platform == 8) {
            event = trtcPublishEvent;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("streamId", streamId);
        logMap.put("flag", "class");
        // streamId is stored at the top level of the map, not nested.
        CCClassLogManager.getInstance().log(event, statusOk, 0, 4, logMap);
    }

    /**
     * 上报 startPublish 请求失败
     */
    public static void logPublishFailure(int platform, String streamId, int code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId, new Integer(code), errorMsg}, null, changeQuickRedirect, true, 698, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same platform mapping as logPublish, written out again, so a new platform code has
        // to be added in both places.
        String event = zegoPublishEvent;
        if (platform == 1) {
            event = agoraPublishEvent;
        } else if (platform == 2) {
            //保持zegoPublish
        } else if (platform == 4) {
            event = altasPublishEvent;
        } else if (platform == 6 || platform == 7 || platform == 8) {
            event = trtcPublishEvent;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", errorMsg);
        response.put("code", code);
        logMap.put("responsemsg", response);
        // streamId sits at the top level beside responsemsg, not inside it, and the status is
        // fixed at 400 while code carries the real result.
        logMap.put("streamId", streamId);
        logMap.put("flag", "class");
        CCClassLogManager.getInstance().log(event, statusBadRequest, 0, 4, logMap);
    }

    /**
     * 上报 startPlay 请求成功
     */
    public static void logPull(int platform, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId}, null, changeQuickRedirect, true, 699, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With agoraPull as the default, platform 3 is logged here as agoraPull, while logPublish
        // logs it as zegoPublish; the zego pull name is reached only through code 2.
        String event = agoraPullEvent;
        if (platform == 1) {
            //保持agoraPull
        } else if (platform == 2) {
            event = zegoPullEvent;
        } else if (platform == 4) {
            event = altasPullEvent;
        } else if (platform == 6 || platform == 7 || platform == 8) {
            event = trtcPullEvent;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("streamId", streamId);
        logMap.put("flag", "class");
        CCClassLogManager.getInstance().log(event, statusOk, 0, 4, logMap);
    }

    /**
     * 上报 startPlay 请求失败
     */
    public static void logPullFailure(int platform, String streamId, int code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId, new Integer(code), errorMsg}, null, changeQuickRedirect, true, 700, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicates the mapping in logPull; both copies must stay in step.
        String event = agoraPullEvent;
        if (platform == 1) {
            //保持agoraPull
        } else if (platform == 2) {
            event = zegoPullEvent;
        } else if (platform == 4) {
            event = altasPullEvent;
        } else if (platform == 6 || platform == 7 || platform == 8) {
            event = trtcPullEvent;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> response = new HashMap<>();
        response.put("errorMsg", errorMsg);
        response.put("code", code);
        logMap.put("responsemsg", response);
        logMap.put("streamId", streamId);
        logMap.put("flag", "class");
        // As in logPublishFailure, the status is fixed at 400 and the engine's code and message
        // are nested under responsemsg.
        CCClassLogManager.getInstance().log(event, statusBadRequest, 0, 4, logMap);
    }

    /**
     * 上报有人加入直播事件
     */
    public static void logUserJoined(CCStream mCCStream) {
        if (PatchProxy.proxy(new Object[]{mCCStream}, null, changeQuickRedirect, true, 701, new Class[]{CCStream.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        // The CCStream object is put into the map as is, and a null stream is stored as a null
        // value.
        logMap.put("CCStream", mCCStream);
        CCClassLogManager.getInstance().log(userJoinedEvent, statusOk, 0, 4, logMap);
    }

    /**
     * 上报有人离开直播事件
     */
    public static void logUserOffline(CCStream mCCStream) {
        if (PatchProxy.proxy(new Object[]{mCCStream}, null, changeQuickRedirect, true, 702, new Class[]{CCStream.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        logMap.put("CCStream", mCCStream);
        // Same payload as logUserJoined; only the event name differs.
        CCClassLogManager.getInstance().log(userOfflineEvent, statusOk, 0, 4, logMap);
    }

    /**
     * 上报服务器断开事件
     */
    public static void logServerDisconnected(int connectNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectNumber)}, null, changeQuickRedirect, true, 703, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        // connectNumber takes the status slot, so a value of 2 is logged as serverDisconnected
        // with status 2.
        CCClassLogManager.getInstance().log(serverDisconnectedEvent, connectNumber, 0, 4, logMap);
    }

    /**
     * 上报老师切换线路事件
     */
    public static void logTeacherSwitchPlatform() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        // The two switch event names are public constants, so callers can refer to them without
        // going through these methods.
        CCClassLogManager.getInstance().log(teacherSwitchPlatformEvent, statusOk, 0, 4, logMap);
    }

    /**
     * 上报学生切换线路事件
     */
    public static void logStudentSwitchPlatform() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("flag", "class");
        // Differs from logTeacherSwitchPlatform only in the event name sent.
        CCClassLogManager.getInstance().log(studentSwitchPlatformEvent, statusOk, 0, 4, logMap);
    }
}
