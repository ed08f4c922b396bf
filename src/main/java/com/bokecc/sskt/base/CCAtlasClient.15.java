package com.bokecc.sskt.base;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核心方法的实现（如互动连麦、推流、拉流等）
 */
public final class CCAtlasClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 说话状态
     */
    private int speakStatus;

    // 角色
    private int role;
    // userId
    private String userId;
    // 帧率
    private static int frameRate = 50;
    // 码率
    private int bitrate;
    // 清晰度
    private int resolution;


    /**
     * The stream lists are CopyOnWriteArrayList so they can be iterated safely while timer and
     * network callbacks modify them.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams; // 所有的远端流
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;// 可订阅的媒体流
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
    private AtlasApi api;
    // 缓存的流
    private CopyOnWriteArrayList<CCStream> cachedStreams;
    private CopyOnWriteArrayList<CCStream> pendingStreams;
    // 已经订阅的流
    private CopyOnWriteArrayList<CCStream> subscribedStreams;

    /**
     * This field is volatile because the reconnect timer thread sets it to null.
     */
    private volatile RoomContext roomContext;

    // 是否推流
    private boolean published;

    private int platform;

    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans;

    // 进行中的请求
    private List<EasyCall> pendingCalls;

    private CCInteractBean interactBean;

    @Deprecated
    public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> back) {
        // 重置清晰度
        setResolution(resolution);
        // published is cleared before the removal request is sent. The request has no callback, so
        // success is reported immediately and does not wait for the server.
        published = false;
        api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
        callbackSuccess(back, null);
    }

    /**
     * 流异常时取消本地推流
     */
    @Deprecated
    public synchronized void StreamExceptionUnpublish(CCAtlasCallBack<Void> callback) {
        // When the room is not live, this returns without invoking the callback.
        if (!isRoomLive()) {
            return;
        }
        unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The callback is optional and may be null.
                if (callback != null) {
                    callback.onSuccess(null);
                }
                Tools.log("CCAtlasClient", "---->onSuccess: StreamExceptionUnpublish");
            }

            // A failure is only logged, and the caller's callback is not notified.
            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log("CCAtlasClient", "---->onFailure: StreamExceptionUnpublish");

            }
        });
    }

    /**
     * 获取说话状态
     */
    @Deprecated
    public int getSpeakStatus() {
        return speakStatus;
    }

    /**
     * 获取流的区域
     */
    @Deprecated
    public void getRegion(CCStream stream, CCAtlasCallBack<String> back) {
        ObjectHelper.requireNonNull(stream, "stream == null");
    }

    /**
     * 暂停音频
     */
    @Deprecated
    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> back) {
        // The callback is never invoked; the call delegates to the overload without a callback.
        pauseAudio(stream);
    }

    /**
     * 播放音频
     */
    @Deprecated
    public void playAudio(CCStream stream, CCAtlasCallBack<Void> back) {
        playAudio(stream);
    }

    /**
     * 暂停视频
     */
    @Deprecated
    public void pauseVideo(CCStream stream, CCAtlasCallBack<Void> back) {
        pauseVideo(stream);
    }

    /**
     * 播放视频
     */
    @Deprecated
    public void playVideo(CCStream stream, CCAtlasCallBack<Void> back) {
        playVideo(stream);
    }

    /**
     * 获取订阅的流的连接状况
     */
    @Deprecated
    public void getConnectionSubStats(CCStream stream, CCAtlasCallBack<ConnectionStatsWrapper> back) {
        if (subscriptionBeans.size() > 0) {
            for (int i = 0; i < subscriptionBeans.size(); i++) {
                subscriptionBeans.get(i).getStream().getStreamId().equals(stream.getStreamId());
            }
        }

    }

    /**
     * 设置发言者音频
     */
    @Deprecated
    public void setTalkerAudio(int index) {
        // This does nothing before the interaction data has been set.
        if (interactBean == null) {
            return;
        }
        // Both the response and the failure are ignored, so the caller gets no result.
        api.updateRoom(interactBean.getUserId(), interactBean.getRoom().getRoomId(), index, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {

            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {

            }
        });
    }

    /**
     * 开始录制课堂
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // When the live id is not yet known, the live status is fetched first and its "liveid"
        // field is used. optString yields an empty string if that field is absent. If the status
        // request fails, the callback is never invoked.
        if (interactBean.getLiveId() == null) {
            api.getLiveStat(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall api_recordIdCall = CCAtlasClient.this.api.startRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resp = response.string();
                                try {
                                    JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                                    // The body is parsed only to confirm it is valid. Any parse
                                    // error is reported as failure 1004.
                                    callbackSuccess(callback, null);
                                } catch (Exception e) {
                                    callbackFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                callbackFailure(1004, error.getMessage(), callback);
                            }
                        });
                        // Only the follow-up record request is added to pendingCalls; the status
                        // lookup itself is not tracked.
                        pendingCalls.add(api_recordIdCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {

                }
            });
        } else {
            EasyCall api_recordCall = api.startRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resp = response.string();
                    try {
                        JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                        callbackSuccess(callback, null);
                    } catch (Exception e) {
                        callbackFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                    callbackFailure(1004, error.getMessage(), callback);
                }
            });
            pendingCalls.add(api_recordCall);
        }
    }

    /**
     * 停止录制课堂
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            api.getLiveStat(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall api_endRecordCall = CCAtlasClient.this.api.endRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resp = response.string();
                                // Stopping a recording reports success as soon as any response
                                // arrives, without parsing the body.
                                callbackSuccess(callback, null);

                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                callbackFailure(1004, error.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(api_endRecordCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {

                }
            });
        } else {
            EasyCall api_endRecordCall = api.endRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resp = response.string();
                    callbackSuccess(callback, null);

                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                    callbackFailure(1004, error.getMessage(), callback);
                }
            });
            pendingCalls.add(api_endRecordCall);
        }
    }

    /**
     * 暂停录制课堂
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            api.getLiveStat(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall api_pauseRecordCall = CCAtlasClient.this.api.pauseRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resp = response.string();
                                try {
                                    JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                                    callbackSuccess(callback, null);

                                } catch (Exception e) {
                                    callbackFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                callbackFailure(1004, error.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(api_pauseRecordCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                }
            });
        } else {
            EasyCall api_pauseRecordCall = api.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resp = response.string();
                    try {
                        JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                        callbackSuccess(callback, null);

                    } catch (Exception e) {
                        callbackFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                    callbackFailure(1004, error.getMessage(), callback);
                }
            });
            pendingCalls.add(api_pauseRecordCall);
        }
    }


    /**
     * 继续录制课堂
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // This method uses the stored live id directly and does no status lookup first.
        EasyCall api_resumeRecordCall = api.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String resp = response.string();
                try {
                    JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                    callbackSuccess(callback, null);
                } catch (Exception e) {
                    callbackFailure(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                callbackFailure(1004, error.getMessage(), callback);
            }
        });
        pendingCalls.add(api_resumeRecordCall);
    }


    /**
     * 获取此房间中的在线用户
     */
    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        // This returns null, not an empty list, when no room context exists, for example right
        // after a reconnect.
        if (roomContext == null) {
            return null;
        } else {
            return roomContext.getOnLineUsers();
        }
    }

    /**
     * 返回正在放大的镜头
     */
    @Deprecated
    public String getVideoZoom() {
        checkInit();

        // Before the interaction data exists, this falls back to this client's own userId.
        if (interactBean == null) {
            return userId;
        }

        String targetStreamId = interactBean.getVideZoom();
        // This local shadows the userId field. It stays null when no online user's stream matches.
        String userId = null;

        // An empty target stream id means no video is zoomed, so the result is null. A null target
        // passes this check but matches no user.
        if (roomContext != null
                && roomContext.getOnLineUsers() != null
                && !Objects.equals(targetStreamId, "")) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getStreamId().equals(targetStreamId)) {
                    userId = user.getUserId();
                    break;
                }
            }
        }
        return userId;
    }

    /**
     * 获取移动端远端视频地址
     */
    @Deprecated
    public void getPlayerVideoUrl(String streamId, final CCAtlasCallBack<String> callback) {
        // This request uses the userId field of the local client.
        api.getVideoPlayUrlMedia(userId, streamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String resp = response.string();
                String url = null;
                try {
                    JSONObject obj = ParseUtil.getJsonObj(resp).getJSONObject("data");
                    // A missing or JSON-null "app_playurl" still counts as success, with a null
                    // url. JSON and API errors are only printed, and the callback is not invoked.
                    if (!obj.isNull("app_playurl")) {
                        url = obj.getString("app_playurl");
                    }
                    callbackSuccess(callback, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                Tools.log("CCAtlasClient", "onFailure: " + error.getMessage());
            }
        });
    }

    /**
     * 流媒体服务器重连
     */
    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {

        // Platform 1 skips the reconnect entirely and reports success with the fixed result
        // "otherLive".
        if (platform == 1) {
            callbackSuccess(callback, "otherLive");
            return;
        }

        // Cached streams are dropped at once, before the delayed reconnect. Removing from the last
        // index down keeps the remaining indices valid while the list shrinks.
        if (null != mAllRemoteStreams) {
            for (int i = cachedStreams.size() - 1; i >= 0; i--) {
                cachedStreams.remove(i);
            }
        }

        // The reconnect runs on a new Timer's background thread after a 100 ms delay, so the
        // callback below is invoked off the caller's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // interactBean is checked again on the timer thread; if it is null by then,
                // nothing is requested and the callback is never invoked.
                if (null != CCAtlasClient.this.interactBean) {
                    createToken(interactBean.getAreaCode(), role, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String room_id) {

                            // 重置状态
                            resetState();
                            // 清空远端流
                            mNotifyRemoteStreams.clear();
                            subscribedStreams.clear();
                            pendingStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            cachedStreams.clear();
                            // roomContext is volatile, so other threads see this null write. Until
                            // a new context is set, getRoomUserList returns null and getVideoZoom
                            // finds no user.
                            roomContext = null;

                            callbackSuccess(callback, room_id);
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            callbackFailure(1004, msg, callback);
                        }
                    });
                }
            }
        }, 100);
    }
}
