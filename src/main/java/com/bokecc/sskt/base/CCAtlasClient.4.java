package com.bokecc.sskt.base;

import android.content.Context;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.barley.InteractCallback;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.JoinRoomRequest;
import com.bokecc.sskt.base.common.network.VideoPlayUrlRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.mqtt.SignalListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.util.ArrayList;

/**
 * Process-wide singleton holding the state of the room last joined. Most getters fall back to
 * empty or placeholder values until a join succeeds.
 */
public final class CCAtlasClient {

    private CCInteractListener interactListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    private String userId;
    private String sessionId;
    private volatile int settingSeq;
    private volatile int usersSeq;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private BarleyManager barLeyManager;
    private int role;
    private String currentUserId;
    private String mAreaCode;
    private String mRoomId;
    private int platform;
    private boolean doubleTeacher;
    private boolean joining;
    private CCStreamCallback liveManagerListener;
    private SignalListener docListener;
    private InteractCallback imListener;
    private boolean mqSkipped;
    private Context context;

    // 单例持有类
    private static class Holder {
        /**
         * Built on first use of Holder, so CCInteractSDK must already have a context by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * 加入房间
     *
     * @param sessionId
     * @param userId
     * @param areaCode
     * @param callback
     */
    private void joinRoom(final String sessionId, final String userId, String areaCode,
                          final CCAtlasCallBack<CCInteractBean> callback, boolean isRtmpUrl, final CCRoomConfig config) {
        // Captured before the request, so the join logs measure the whole round trip.
        final long startTime = System.currentTimeMillis();
        interactCallBack = (CCAtlasCallBack<CCInteractBean>) callback;
        this.sessionId = sessionId;
        this.userId = userId;
        this.mAreaCode = areaCode;
        setBaseUrlByAreaCode(this.mAreaCode);
        // Stays true until either callback runs. Both paths reset it, including the 8001 and 8002
        // rejections.
        joining = true;
        new JoinRoomRequest(this.userId, this.sessionId, mAreaCode, new CCRequestCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                joining = false;
                // Sequence counters start from zero for each newly joined room.
                settingSeq = 0;
                usersSeq = 0;
                // The bean is replaced before role and platform are checked, so a join rejected
                // with 8002 or 8001 still leaves this new bean in place.
                interactBean = (CCInteractBean) responseBody;
                // 设置私聊、问答开关状态
                interactBean.setPrivate_chat(config.isPrivate_chat());
                interactBean.setQuestion_answer(config.isQuestion_answer());
                interactBean.setSwitch_background(config.isSwitch_background());
                // 设置 通用/自定义练习模式
                interactBean.setPracticeInfo(config.getPracticeInfo());
                // 设置 版本信息
                interactBean.setVersionInfo(config.getVersionInfo());
                // 设置 自定义背景 + 镜像
                interactBean.setRoomBackgroundUrl(config.getBackground_url());
                interactBean.setRoomBackgroundColor(config.getBackground_color());
                interactBean.setRoomMirror(config.isMirror());
                // 设置 辅助摄像头混流信息
                interactBean.setAssistCamera(config.getAssistCamera());
                // 设置 画中画权限
                interactBean.setPipPermison(config.getPipPermission());
                // 设置 自动连麦
                interactBean.setRoomAutoUpMic(config.isAutoUpMic());
                // 设置 白板属性
                interactBean.setWhiteboardType(config.getWhiteboardType());
                interactBean.setWhiteboardPage(config.getWhiteboard_page());
                // 设置 摄像头方向角度
                interactBean.setCameraAngle(config.getCameraAngle());
                //设置 互动类型
                interactBean.setmCCInteractiveInfo(config.getcCInteractiveInfo());
                // 设置 连麦条件
                interactBean.setWheat_condition(config.getWheat_condition());

                platform = interactBean.getPlatform();
                Tools.log("CCAtlasClient", "join-huoDePlatform:" + platform);
                // Maps the server role name to the numeric role passed to the stream layer. Any
                // other name fails with 8002 and returns before any stream, IM or signalling
                // setup.
                switch (interactBean.getUserRole()) {
                    case "presenter":
                        // 老师
                        role = 0;
                        break;
                    case "talker":
                        // 观众
                        role = 1;
                        break;
                    case "inspector":
                        // 巡课老师
                        role = 3;
                        break;
                    case "auh":
                        role = 9;
                        break;
                    case "aul":
                        role = 7;
                        break;
                    case "aum":
                        role = 8;
                        break;
                    case "assistant":
                        // 助教
                        role = 4;
                        break;
                    default:
                        callback.onFailure(8002, Tools.getString(R.string.cc_join_error_role));
                        Tools.log("CCAtlasClient", "8002" + Tools.getString(R.string.cc_join_error_role));
                        LogReporter.logJoinResponse(userId, sessionId, interactBean.getAid(),
                                8002, Tools.getString(R.string.cc_join_error_role), startTime);
                        return;
                }
                // 如果为助教，则强制不可隐身
                interactBean.setAssistant_stealth(role == 4 ? 0 : config.getAssistant_stealth());
                // 出入场提示音
                interactBean.setIn_out_sound(config.getIn_out_sound());
                // 重置liveManager
                if (liveManager != null) {
                    liveManager.destroy();
                }
                // Platform 1 selects Agora, 2 Zego, and 6, 7 or 8 TRTC. Any other value fails with
                // 8001.
                if (platform == 1) {
                    CCStreamInfo ccStreamInfo = new CCStreamInfo();
                    ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    ccStreamInfo.setRole(role);
                    ccStreamInfo.setPlatform(interactBean.getPlatform());
                    ccStreamInfo.setAudio_quality_music(config.isSound_quality());

                    CCStreamAInfo ccStreamAInfo = new CCStreamAInfo();
                    ccStreamAInfo.setAgoraAppId(interactBean.getAgoAppId());
                    ccStreamAInfo.setAgoraUid(interactBean.getAid());
                    ccStreamAInfo.setAgoraToken(interactBean.getAgoToken());
                    ccStreamAInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                    ccStreamAInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                    // isRtmpUrl from the join call decides whether the Agora RTMP layout is
                    // updated.
                    ccStreamAInfo.setUpdateRtmpLayout(isRtmpUrl);

                    ccStreamInfo.setAgoraInfo(ccStreamAInfo);

                    liveManager = new AgoraLiveManager(context, ccStreamInfo, liveManagerListener);
                } else if (platform == 2) {
                    CCStreamInfo ccStreamInfo = new CCStreamInfo();
                    ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    ccStreamInfo.setRole(role);
                    ccStreamInfo.setPlatform(interactBean.getPlatform());
                    ccStreamInfo.setUserId(interactBean.getUserId());
                    ccStreamInfo.setAudio_quality_music(config.isSound_quality());

                    CCStreamZInfo ccStreamZInfo = new CCStreamZInfo();
                    ccStreamZInfo.setZegoAppId(interactBean.getmZegoAppId());
                    ccStreamZInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                    ccStreamZInfo.setZegoToken(interactBean.getmZegoToken());
                    ccStreamZInfo.setZegoStreamId(interactBean.getZegoStreamId());
                    ccStreamInfo.setZegoInfo(ccStreamZInfo);

                    liveManager = new ZegoLiveManager(context, ccStreamInfo, liveManagerListener);
                } else if (platform == 6
                    || platform == 7
                    || platform == 8) {
                    CCStreamInfo ccStreamInfo = new CCStreamInfo();
                    ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    ccStreamInfo.setRole(role);
                    ccStreamInfo.setUserId(interactBean.getTrtc_user_id());
                    ccStreamInfo.setAudio_quality_music(config.isSound_quality());
                    CCStreamTInfo ccStreamTInfo = new CCStreamTInfo();
                    ccStreamTInfo.setSdkAppId(interactBean.getTrtc_appid());
                    ccStreamTInfo.setSecretkey(interactBean.getTrtc_user_sig());
                    ccStreamInfo.setTrtcInfo(ccStreamTInfo);
                    // getLiveid reads interactBean each time it is called, so it returns the live
                    // id of the bean current at that moment, not the one present when this manager
                    // was built.
                    liveManager = new TrtcLiveManager(context, ccStreamInfo, config.getStream_separate(), liveManagerListener, new CCTrtcLiveCallback() {
                        @Override
                        public String getLiveid() {
                            return interactBean.getLiveId();
                        }
                    });
                } else {
                    callback.onFailure(8001, Tools.getString(R.string.cc_join_error_platform));
                    Tools.log("CCAtlasClient", "8001" + Tools.getString(R.string.cc_join_error_platform));
                    LogReporter.logJoinResponse(userId, sessionId, interactBean.getAid(),
                            8001, Tools.getString(R.string.cc_join_error_platform), startTime);
                    return;
                }
                // Reached only when one of the branches above assigned liveManager; every other
                // path has already returned.
                liveManager.init();

                // Clears the previous room's streams before the IM manager is replaced.
                if (barLeyManager != null) {
                    barLeyManager.clearAllStreams();
                    barLeyManager = null;
                }
                // 生成BarleyManager类，参数IM消息回调
                barLeyManager = new BarleyManager(imListener);
                currentUserId = buildChatUrl();
                CCSocketManager.getInstance().init(currentUserId);


                // When mqSkipped is set, both the MQTT connection and the token request are
                // skipped.
                if (!mqSkipped) {
                    //实例化MqttManager
                    MqttManager.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), docListener);
                    requestMqttToken(CCAtlasClient.this.userId, getRoomId());
                }

                // The listener is told before the doubleTeacher field is set, so it must not read
                // that field. Both use the same test: switch equals 1.
                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                doubleTeacher = interactBean.getDoubleTechSwitch() == 1 ? true : false;

                LogReporter.setBaseInfo(userId, interactBean.getUserRole(), interactBean.getRoom().getRoomId(),
                        interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                LogReporter.logJoinRequest(userId, sessionId, interactBean.getAid(), startTime);
                LogReporter.reportCrashParams(interactBean.getRoom().getRoomId(),
                        userId, interactBean.getUserRole(),
                        interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                // Stopping first ensures that only one status timer runs after a rejoin.
                stopStatusTimer();
                startStatusTimer();

                // The returned list is not used; success only asks the listener to refresh user
                // data, and failure is ignored.
                getRewardHistory(new CCAtlasCallBack() {
                    @Override
                    public void onSuccess(Object responseBody) {
                        handleRewardHistory((ArrayList<CCUser>) responseBody);
                    }

                    void handleRewardHistory(ArrayList<CCUser> rewardusers) {
                        if(interactListener!=null){
                            interactListener.updateUserData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
                // 初始化房间分组信息
                if (config.getGroup_status() == 1) {
                    handleRoomGroup(config.getGroup_status());
                }

                //请求当前房间所有数据
                if (interactBean != null && interactBean.getBig_room() == 2) {
                    requestAllRoomData();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // There is no bean on this path, so -1 is logged in place of the aid.
                joining = false;
                callback.onFailure(code, msg);
                LogReporter.logJoinResponse(userId, sessionId, -1, code, msg, startTime);
            }
        });
    }

    /**
     * 获取回放、点播数据
     *
     * @param callback
     */
    public void getWarmVideoUrl(final CCAtlasCallBack callback) {
        Tools.log("CCAtlasClient", "1-2/getWarmVideoUrl");
        if (interactBean == null) {
            // 9002 means no successful join yet. The request is never sent in that case.
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new VideoPlayUrlRequest(userId, interactBean.getVideoId(), interactBean.getMediaType(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取音视频
     *
     * @param videoId
     * @param callback
     */
    public void getMediaVideoUrl(final String videoId, final int mediaType, final CCAtlasCallBack<String> callback) {
        Tools.log("CCAtlasClient", "1-2/getMediaVideoUrl?videoId=" + videoId + "&mediaType=" + mediaType);
        // Like getWarmVideoUrl, this refuses with 9002 before a join, even though videoId comes
        // from the caller.
        if (interactBean == null) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new VideoPlayUrlRequest(userId, videoId, mediaType, new CCRequestCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                handleVideoUrl((String) responseBody);
            }

            void handleVideoUrl(String videoUrl) {
                callback.onSuccess(videoUrl);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    // 获取 直播间 或 回放 CCInteractBean
    public CCInteractBean getInteractBean() {
        checkInit();
        // Before a join this returns a fresh empty bean instead of null, so changes made to it by
        // the caller are not kept.
        return interactBean == null ? new CCInteractBean() : interactBean;
    }

    public String getIntercutAudioUrl() {
        // Returns null when not joined or when the room has no audio media.
        if (interactBean == null || !interactBean.getHasAudioMedia()) {
            return null;
        }
        return interactBean.getAudio().optString("src");
    }

    public String getIntercutVideoUrl() {
        // Returns null when not joined or when the room has no video media.
        if (interactBean == null || !interactBean.getHasVideoMedia()) {
            return null;
        }
        return interactBean.getVideo().optString("src");
    }

    public boolean isRoomLive() {
        // Live only when joined and liveStatus is exactly 1; any other status counts as not live.
        return (interactBean == null || interactBean.getLiveStatus() != 1) ? false : true;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        checkInit();

        if (interactBean != null) {
            return interactBean.getRoom().getRoomId();
        }
        // Before a join this falls back to mRoomId and never returns null.
        return mRoomId == null ? "" : mRoomId;
    }

    public String getmSessionId() {
        return sessionId;
    }

    /**
     * Returns the same value as getAccountId.
     */
    @Deprecated
    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return userId;
    }

    public String getUserIdInPusher() {
        // This is the user id assigned in the join response, not the account id given to joinRoom.
        // It is empty before a join.
        if (interactBean != null) {
            return interactBean.getUserId();
        } else {
            return "";
        }
    }

    public String teacherFollowUserID() {
        // Empty string before a join.
        if (interactBean != null) {
            return interactBean.getFollowId();
        } else {
            return "";
        }
    }

    /**
     * <p>
     * 获取  Room对象
     *
     * @return Room对象
     */
    public Room getRoom() {
        checkInit();
        // Unlike getInteractBean, this returns null before a join.
        if (interactBean != null) {
            return interactBean.getRoom();
        } else {
            return null;
        }
    }

    /**
     * <p>
     * 获取直播开始时间
     *
     * @return 直播开始时间
     */
    public String getLiveTime() {
        // Before a join this returns the current time in milliseconds as a decimal string, e.g.
        // "1700000000000".
        if (interactBean == null) {
            CCInteractBean tmpTime = new CCInteractBean();
            tmpTime.setLiveTime(System.currentTimeMillis() + "");
            return tmpTime.getLiveTime();
        } else {
            return interactBean.getLiveTime();
        }
    }

}
