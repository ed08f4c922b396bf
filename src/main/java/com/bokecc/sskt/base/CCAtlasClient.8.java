package com.bokecc.sskt.base;

import android.view.SurfaceView;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.SwitchStartRequest;
import com.bokecc.sskt.base.common.network.request.SwitchStopRequest;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CCAtlasClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 互动本地列表观察者
     */
    public OnNotifyStreamListener mClientObserver;

    private IMServerListener imServerListener; //IMServerCallBack
    private CCCountClassOverInfo countClassOverInfo;//距离下课多少分钟
    private CCDomSyncBackupListener domSyncBackupListener; //整夹备份监听器
    private Timer reconnectTimer;
    private TimerTask reconnectTimerTask;
    private long lastActionTime;
    private int defaultLevel;

    /**
     * 上一次设置的角色
     */
    private int errorCount;
    private CCAtlasCallBack callBack;
    /**
     * 互动通知的回调，用于通知SDK中的状态变化
     */
    private CCInteractListener interactListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnSwitchSpeak switchSpeakListener;
    private OnQuestionEventListener questionEventListener;
    private CCLiveEventCallBack liveEventCallBack;
    private CCQuestionCallBack questionCallBack;
    private OnDomSyncListener domSyncListener;
    private OnPPTTriggerListener pptTriggerCallback;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;//上麦状态列表的回调监听
    private OnUserControlListener userControlListener; //用户控制监听器
    private boolean connectedFlag; //切换线路前是否已推流
    private String mAreaCode; //区域码
    private OnSwitchOperateListener switchOperateListener = null;
    private CCInteractBean interactBean;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    private String sessionId;
    private String userId; //用户id
    private int role;
    private CCStreamQuality primaryStreamQuality;
    private CCStreamQuality playQuality;
    private boolean published;
    private final HashMap<Object, SurfaceView> surfaceViews;
    private CopyOnWriteArrayList<CCStream> cachedStreams;

    //类加载机制保证单例线程安全
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built on first access to InstanceHolder, so CCInteractSDK must already hold a context by
         * then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    public void setDocSyncMessageListener(OnDocSyncMessageListener docSyncMessageListener) {
        this.docSyncMessageListener = docSyncMessageListener;
    }

    public void setOnSwitchSpeak(OnSwitchSpeak switchSpeak) {
        this.switchSpeakListener = switchSpeak;
    }

    /**
     * 用于获取互动函数回调
     */
    public void setOnNotifyStreamListener(OnNotifyStreamListener observer) {
        // When the proxy reports the call as supported, it has already been handled and the body
        // below is skipped. Every method and callback in this class starts with the same check.
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 139, new Class[]{OnNotifyStreamListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other listener setters, this one refuses null, so mClientObserver is never
        // cleared through here.
        ObjectHelper.requireNonNull(observer, "observer == null");
        this.mClientObserver = observer;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack listener) {
        this.liveEventCallBack = listener;
    }

    public void setQuestionListener(CCQuestionCallBack listener) {
        this.questionCallBack = listener;
    }

    public void setOnDomSyncListener(OnDomSyncListener listener) {
        this.domSyncListener = listener;
    }

    public void setCCDomSyncBackupListener(CCDomSyncBackupListener listener) {
        this.domSyncBackupListener = listener;
    }

    public void setOnPPTTriggerListener(OnPPTTriggerListener pptTriggerCallback) {
        this.pptTriggerCallback = pptTriggerCallback;
    }

    public void setOnIMServerListener(IMServerListener callback) {
        imServerListener = callback;
    }

    // 切换流监听
    public void setOnSwitchOperateListener(OnSwitchOperateListener listener) {
        switchOperateListener = listener;
    }

    //问答提交事件监听
    public void setOnReciveQuestionEventListener(OnQuestionEventListener listener) {
        questionEventListener = listener;
    }

    //连麦队列监听
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter listener) {
        notifyMaiStatusListener = listener;
    }

    public void setOnUserControlListener(OnUserControlListener listener) {
        userControlListener = listener;
    }

    // 老师端线路优化(切换线路)
    private void teacherSwitchPlatform(final String platform, final String roomType) {
        if (PatchProxy.proxy(new Object[]{platform, roomType}, this, changeQuickRedirect, false, 140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only role 0 goes through this path; other roles use switchPlatformAsTalker.
        if (role != 0)
            return;
        Tools.log("CCAtlasClient", "teacherSwitchPlatform:start");
        if (mClientObserver != null) {
            mClientObserver.onStartRouteOptimization();
        }
        LogReporter.logTeacherSwitchPlatform();
        // Captured before unpublish2 changes published, so that after rejoining we know whether to
        // go back on the mic.
        connectedFlag = published;
        // The order is stop live, unpublish locally, stop the preview, tell the server, rejoin,
        // then republish after a delay. Any failure reports onRouteOptimizationError and ends the
        // chain. onStopRouteOptimization is reported only on full success. If interactBean is
        // null, unpublish2 never calls back, so neither end event fires.
        unpublish2(new CCAtlasCallBack<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 375, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                stopPreview();
                // The old views belong to the previous connection; clearing them makes
                // onReloadPreview create new ones.
                surfaceViews.clear();
                //通知服务器 老师进入线路优化
                CCSocketManager.getInstance().sendSwitchPlatform(platform, userId, interactBean.getRoom().getRoomId(), roomType);
                join(sessionId, userId, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CCInteractBean ccInteractBean) {
                        if (PatchProxy.proxy(new Object[]{ccInteractBean}, this, changeQuickRedirect, false, 377, new Class[]{CCInteractBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 开始异步线路优化
                        new Timer().schedule(new TimerTask() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (mClientObserver != null) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        // Only a teacher who was publishing before the switch is
                                        // put back on the mic. Otherwise the optimization ends
                                        // right after the preview reloads.
                                        if (connectedFlag) {
                                            // 老师上麦
                                            startLive2(1, new CCAtlasCallBack<Void>() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 381, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    // Audio is enabled before publishing, and video only
                                                    // once publish succeeds.
                                                    enableAudio(true);
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 383, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            enableVideo(true);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String msg) {
                                                            if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 384, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            Tools.log("CCAtlasClient", "onChangePlatform: publish:" + msg);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(msg);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 382, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    Tools.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + msg);
                                                    if (mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(msg);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 378, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Tools.log("CCAtlasClient", "onChangePlatform: join:" + msg);
                        if (mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 376, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log("CCAtlasClient", "onChangePlatform: unpublish:" + msg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(msg);
                }
            }
        });
    }

    private void unpublish2(final CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 141, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without invoking callback, so callers waiting on it get no answer on this path.
        if (interactBean == null) {
            return;
        }

        // Role 0 must end the live on the server before unpublishing locally. Other roles only
        // unpublish locally.
        if (role == 0) {  //老师上麦
            stopLive2(new CCAtlasCallBack<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 385, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With a null callback the live is still stopped, but the local unpublish is
                    // skipped.
                    if (callback != null) {
                        published = true;
                        unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        published = false;
                        callback.onFailure(code, msg);
                    }
                }
            });
        } else {
            if (callback != null) {
                unLocalPublish(callback);
            }
        }
    }

    /**
     * 老师或助教退出上麦状态(线路调优切换线路时)
     */
    private void stopLive2(final CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 142, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback is invoked without a null check, so it must not be null. interactBean must also
        // be non-null for the request below.
        CCRequestCallback ccRequestCallback = new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 389, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(null);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + response);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 390, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, msg);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + msg);
            }
        };
        // The request is started by its constructor; the instance is not kept, and the result
        // arrives only through ccRequestCallback.
        new SwitchStopRequest(interactBean.getRoom().getRoomId(), userId, ccRequestCallback);
    }

    /**
     * 开始直播，直播Id保存到互动信息中
     */
    private void startLive2(int type, final CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), callback}, this, changeQuickRedirect, false, 143, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback and interactBean must both be non-null here, as in stopLive2.
        CCRequestCallback ccRequestCallback = new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 391, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (interactBean != null) {
                    // The success payload is taken to be the live id string. liveStatus 1 marks
                    // the live as started.
                    interactBean.setLiveId((String) object);
                    interactBean.setLiveStatus(1);
                }
                Tools.log("CCAtlasClient", "startLive: " + object.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 392, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, msg);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + msg);
            }
        };
        // As in stopLive2, constructing the request sends it.
        new SwitchStartRequest(interactBean.getRoom().getRoomId(), userId, type, ccRequestCallback);
    }

    private void switchPlatformAsTalker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only non-teacher roles rejoin here; a teacher is handled by teacherSwitchPlatform.
        if (role == 0) //老师直接返回
            return;
        LogReporter.logStudentSwitchPlatform();
        Tools.log("CCAtlasClient", "talkerSwitchPlatform");
        join(sessionId, userId, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                if (PatchProxy.proxy(new Object[]{ccInteractBean}, this, changeQuickRedirect, false, 393, new Class[]{CCInteractBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                // Streams from the old connection are dropped so that the reloaded preview starts
                // from empty lists.
                mAllRemoteStreams.clear();
                cachedStreams.clear();
                if (mClientObserver != null) {
                    mClientObserver.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 394, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:" + msg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(msg);
                }
            }
        });
        // Runs right after join is issued, without waiting for its result. The try also absorbs
        // the exception thrown when mClientObserver is null.
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startStatusTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // lastActionTime is the heartbeat sequence number. It starts at 1 here and is reset to 1
        // in stopStatusTimer.
        lastActionTime = 1L;
        defaultLevel = 1;
        reconnectTimer = new Timer();

        reconnectTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 395, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // stopStatusTimer nulls the field, so a run already under way returns without
                // reporting.
                if (reconnectTimer == null) {
                    return;
                }
                CCSocketManager.getInstance().getRoomCount();
                if (interactListener != null && countClassOverInfo != null) {
                    if (countClassOverInfo.isClassover_time_open()) {
                        // The class-over lead time is given in minutes. For example, 5 minutes
                        // gives 5 * 60 * 1000 = 300000 ms. The tip is repeated on every tick while
                        // 0 < remaining <= 300000, and is not shown after the end time.
                        long time = countClassOverInfo.getClassover_time() * 60 * 1000;
                        long close = countClassOverInfo.getEnd_time() - Tools.getCurrentTimeMillis();
                        if (close <= time && close > 0) {
                            interactListener.classOverTip(countClassOverInfo);
                        }
                    }

                }
                // The first tick is at 1 s and then every 3 s, so defaultLevel reaches 20 on the
                // 19th tick (1 + 18 * 3 = 55 s). After it resets to 1, each later report comes 19
                // ticks, or 57 s, apart.
                defaultLevel++;
                // 每20次(约一分钟)上报一次心跳
                if (defaultLevel >= 20) {
                    defaultLevel = 1;

                    CCStreamQuality streamQuality;
                    boolean isPrimary;
                    // The teacher reports the push quality; other roles report the play quality.
                    if (getRole() == 0) {
                        streamQuality = primaryStreamQuality;
                        isPrimary = true;
                    } else {
                        streamQuality = playQuality;
                        isPrimary = false;
                    }
                    // The live time is sent as an empty string when there is no interactBean.
                    LogReporter.reportHeartBeat(lastActionTime++, interactBean != null ? interactBean.getLiveTime() : "", isPrimary, streamQuality, buildChatUrl());
                }
            }
        };
        // 1000 ms initial delay, then one tick every 3000 ms. Each tick also queries the room
        // count.
        reconnectTimer.schedule(reconnectTimerTask, 1000, 3 * 1000);
    }

    private void stopStatusTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task is cancelled only together with the timer, and both fields are nulled at once,
        // so they are either both set or both null.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;

            reconnectTimerTask.cancel();
            reconnectTimerTask = null;
            lastActionTime = 1L;
        }
    }

    /**
     * 角色切换
     *
     * @param role     目标角色(7、8或9)
     * @param callBack 异步回调
     */
    public void setRole(final int role, final CCAtlasCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(role), callBack}, this, changeQuickRedirect, false, 147, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // callBack must not be null; every branch below answers through it.
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/setRole?role=" + role + "&mRole=" + this.role);
        // Only roles 7, 8 and 9 can be switched, both as the target and as the current role.
        // Anything else fails with code 101.
        if (role != 7
                && role != 8
                && role != 9) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
            return;
        } else {
            if (this.role != 7
                    && this.role != 8
                    && this.role != 9) {
                callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
                return;
            }
            // Asking for the current role succeeds at once without contacting the server.
            if (role == this.role) {
                callBack.onSuccess(Tools.getString(R.string.cc_change_role_no_same));
                return;
            }
        }
        // Kept so that the answer to sendChangeRole can be delivered to this caller. A later
        // setRole call overwrites it.
        this.callBack = callBack;
        // Despite its name, errorCount holds the requested target role here.
        this.errorCount = role;

        // Sends the current and target role names; this.role is not changed in this method.
        CCSocketManager.getInstance().sendChangeRole(getRoleName(this.role), getRoleName(role));
    }
}
