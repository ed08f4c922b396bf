package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.common.network.AudioSwitchRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 单例持有者
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The instance is built the first time InstanceHolder is touched, and the JVM runs class
         * initialisation once and thread-safely. CCInteractSDK must already hold its context by
         * then, or the client is built with whatever getContext() returns at that moment.
         */
        private static CCAtlasClient instance = new CCAtlasClient(
                CCInteractSDK.getInstance().getContext()
        );
    }

    private Context context;

    private List<EasyCall> pendingCalls; //call list

    private int platform;

    private BaseLiveManager liveManager;
    private CCApiClient api;
    private OnSwitchSpeak switchSpeakListener;

    /**
     * volatile so a room context assigned on one thread is seen by the callbacks that read it on
     * others.
     */
    private volatile RoomContext roomContext;
    private String userId;

    //当前房间实体信息
    private CCInteractBean interactBean;

    /**
     * Static, so every instance passes the same frame rate, 50 unless changed, to addStream.
     */
    private static int frameRate = 50;
    private int audioBitrate;
    private int resolution; //视频分辨率
    private int bitrate;
    private boolean audioEnabled;
    private boolean cameraOpenFlag;
    private int role;

    @Deprecated
    private void createToken(String region, int priority, String extraServiceConfig, final CCAtlasCallBack<String> dg) {
        ObjectHelper.requireNonNull(region, "region == null");

        EasyCall call = api.createAtlasToken(interactBean.getRoom().getRoomId(),
                userId,
                region,
                priority,
                extraServiceConfig,
                new EasyCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // When PatchProxy reports the call as supported, it has run the
                        // replacement, so the body below is skipped. Every guarded method in this
                        // file follows the same rule.
                        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 515, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String result = response.string();

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A result other than "OK" reports 1004 with the token error text. A
                            // reply without "result" makes getString throw, so only the stack
                            // trace is printed and dg is not called.
                            if (!jsonObject.getString("result").equals("OK")) {
                                callbackFailure(1004,  Tools.getString(R.string.cc_error_get_token), dg);
                            }

                            //set原生日志
                            String log = "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string();
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log",log);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 516, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //set原生日志
                        String log = "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + t.getMessage();
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log",log);
                        callbackFailure(1004,  t.getMessage(), dg);
                    }
                });

        // Keeps a reference to the in-flight call in pendingCalls.
        pendingCalls.add(call);
    }

    @Deprecated
    public SurfaceView setSubRender(SurfaceView targetView,
                                    CCStream stream) {
        // Delegates to the three-argument overload with the client context and 2.
        return setSubRender(context, stream, 2);
    }

    /**
     * 允许、禁止流事件
     */
    @Deprecated
    public void mediaSwitchAudioUserid(boolean audio, String userId, int targetRole,final CCAtlasCallBack<String> fv) {
        // The mic state goes to the server as the text "true" or "false", with the target role
        // converted to its role name.
        String micText = audio ? "true":"false";
        String targetRoleText = ParseUtil.parseRole(targetRole);
        new AudioSwitchRequest(getRoomId(), userId, interactBean.getLiveId(), true, micText, targetRoleText, getRoleName(role), new CCRequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 517, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (fv != null) {
                    fv.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 518, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (fv != null) {
                    // Whatever code the request failed with, the caller always receives 1004.
                    fv.onFailure(1004, msg);
                }
            }
        });
    }

    @Deprecated
    public void createLocalStream(int type) {
        try {
            if (interactBean == null) {
                return;
            }
            // Only roles 1 and 3 are affected. Type 0 turns local video off. Audio is turned off
            // whenever the room does not allow audio for all. In both cases the change is told to
            // the server and the socket in that order.
            if (role == 1 || role == 3) {
                if (type == 0) {
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    // In this file the second argument is 1 for video and 0 for audio.
                    updateMediaAllow(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }

                if (!interactBean.isAllAllowAudio()) {

                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    updateMediaAllow(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }

            }
        } catch (Exception e) {
            // Any exception, including a null room inside interactBean, is printed and swallowed,
            // so the caller gets no signal.
            e.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        return platform;
    }

    @Deprecated
    public void changeServerDomain(String type, final String ab, final String areaCode, final CCAtlasCallBack<Void> dg) {

        // When a base URL is already set, it is reassigned to itself and success is reported
        // without any detect request.
        if (CCApiClient.getInstance().getBaseUrl() != null) {
            CCApiClient.getInstance().setBaseUrl(CCApiClient.getInstance().getBaseUrl());
            callbackSuccess(dg, null);
        } else {

            // This is set before detect is issued, so it is the URL in force if detection finds
            // nothing to change.
            CCApiClient.getInstance().setBaseUrl("https://ccapi.csslcloud.net/");

            api.detect(areaCode, new EasyCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(EasyCall responseCall, EasyResponse response) {
                    if (PatchProxy.proxy(new Object[]{responseCall, response}, this, changeQuickRedirect, false, 519, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {

                       RoomDomain domain = ParseUtil.parseRoomDomain(response.string());
                        // abroad stays 0 when the key is missing or JSON null. It is only read
                        // when ab is null.
                        int abroad=0;
                        if(!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                            abroad=ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        }
                        if (ab!=null){
                            // An empty dispatch list reports success and keeps the fixed host.
                            if(domain.getDispatchBean().size()!=0){
                                for(int i=0;i<domain.getDispatchBean().size();i++){
                                    String ccAreaCode=domain.getDispatchBean().get(i).getAreaCode();
                                    String ccDomain="https://" + domain.getDispatchBean().get(i).getDomain() + "/";
                                    if (domain.getDispatchBean().get(i).getAbroad()==1) {
                                        if (ccAreaCode.equals(ab)){
                                            CCApiClient.getInstance().setBaseUrl(ccDomain);
                                            ServerConfig.BASE_URL = ccDomain;
                                            break;
                                        }
                                    }else if (domain.getDispatchBean().get(i).getAbroad()==0){
                                        if (ccAreaCode.equals(ab)){
                                            CCApiClient.getInstance().setBaseUrl("https://ccapi.csslcloud.net/");
                                            ServerConfig.BASE_URL = "https://ccapi.csslcloud.net";
                                            break;
                                        }
                                    }
                                }
                                callbackSuccess(dg, null);
                            }else {
                                callbackSuccess(dg, null);
                            }


                        } else {
                            // Without an area code, only the abroad flag can move the client to
                            // the other fixed host.
                            if (abroad == 1) {
                                CCApiClient.getInstance().setBaseUrl("https://ccapi.csslcloud-as.com/");
                                ServerConfig.BASE_URL = "https://ccapi.csslcloud-as.com";
                                callbackSuccess(dg, null);

                            } else {
                                callbackSuccess(dg, null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors still report success. On every path dg receives onSuccess,
                        // never onFailure, so callers cannot tell whether detection changed the
                        // URL.
                        callbackSuccess(dg, null);
                    }
                }

                @Override
                public void onFailure(EasyCall responseCall, Throwable t) {
                    if (PatchProxy.proxy(new Object[]{responseCall, t}, this, changeQuickRedirect, false, 520, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callbackSuccess(dg, null);
                }
            });
        }

    }

    @Deprecated
    public void enableVideoNotUpdate(boolean isOpen) {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        // Local capture is switched off in every case. isOpen only decides whether the allowed
        // state and the socket toggle are sent.
        cameraOpenFlag = true;
        if (isOpen) {
            updateMediaAllow(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableAudioNotUpdate(boolean isOpen) {
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        // As with video, the flag is set and local audio is switched off regardless of isOpen.
        audioEnabled = true;
        if (isOpen) {
            updateMediaAllow(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
    }

    @Deprecated
    public void switchSpeak() {
        // Nothing happens unless the room is live and the assistant switch is 1.
        if (!isRoomLive()) {
            return;
        }

        if (getInteractBean().getAssistantSwitch() != 1) {
            return;
        }
       // Only the entry for the current user acts. If that user has status 3, their own speaking
       // is closed first. Then the other side's publishing is cancelled: assistants (role 4) for a
       // teacher, teachers (role 0) for an assistant. Any other status hands over to
       // resumeOtherSpeakers.
       for (final CCUser onlineUser : roomContext.getOnLineUsers()) {
            if (onlineUser.getUserId().equals(interactBean.getUserId())) {
                if (onlineUser.getUserRole() ==0) {//如果我是老师
                    if (onlineUser.getLianmaiStatus() == 3) {
                        closeSpeak(onlineUser.getUserId(), new CCAtlasCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // A failed close is ignored, so nobody else's publishing is cancelled.
                            @Override
                            public void onFailure(int code, String msg) {
                            }

                            @Override
                            public void onSuccess(Object var1) {
                                if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 521, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The online list is read when the callback runs, not when
                                // switchSpeak started.
                                for (CCUser user : roomContext.getOnLineUsers()) {
                                    if (!user.getUserId().equals(onlineUser.getUserId())) {
                                        if (user.getUserRole() == 4) {
                                            cancelPublish(user.getUserId(), null);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        resumeOtherSpeakers(onlineUser);
                    }
                } else if (onlineUser.getUserRole() == 4) {//如果我是助教
                    if (onlineUser.getLianmaiStatus() == 3) {
                        // For an assistant, stopSpeakAll takes the place the teacher branch gives
                        // to closeSpeak.
                        stopSpeakAll(onlineUser.getUserId(), new CCAtlasCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFailure(int code, String msg) {
                            }

                            @Override
                            public void onSuccess(Object var1) {
                                if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 524, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                for (CCUser user : roomContext.getOnLineUsers()) {
                                    if (!user.getUserId().equals(onlineUser.getUserId())) {
                                        if (user.getUserRole() == 0) {
                                            cancelPublish(user.getUserId(), null);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        resumeOtherSpeakers(onlineUser);
                    }
                }
            }
        }
    }

    @Deprecated
    private void resumeOtherSpeakers(final CCUser onlineUser) {
        // Every other teacher (role 0) is closed with closeSpeak and every other assistant (role
        // 4) with stopSpeakAll. Each success republishes the current user's own stream, so with
        // several such users the republish runs once per success.
        for (final CCUser user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(onlineUser.getUserId())) {
                if (user.getUserRole() == 0) {
                    closeSpeak(user.getUserId(), new CCAtlasCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(Object var1) {
                            if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 525, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Platform 1 registers the stream under the aid as text, platform 2
                            // under the Zego stream id, and any other platform goes through
                            // publish. addStream gets a null callback, so the status update below
                            // is sent without waiting for it. The current time is passed as the
                            // stream timestamp.
                            if (platform == 1) {
                                // Only platform 1 reapplies the stored resolution before the
                                // stream is added.
                                setResolution(resolution);
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                // The speak status is sent as "1". The switch listener is told
                                // only after this update succeeds; a failure is silent.
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object var1) {
                                        if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 526, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else if (platform == 2) {
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object var1) {
                                        if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 527, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else {
                                // On other platforms the publish result is not acted on and the
                                // switch listener is never notified.
                                publish(new CCAtlasCallBack<Void>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Void var1) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                    }
                                });
                            }

                        }
                    });
                } else if (user.getUserRole() == 4) {
                    // Same republish steps as the teacher branch above, triggered by stopSpeakAll
                    // succeeding.
                    stopSpeakAll(user.getUserId(), new CCAtlasCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(Object var1) {
                            if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 528, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (platform == 1) {
                                setResolution(resolution);
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object var1) {
                                        if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 529, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else if (platform == 2) {
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object var1) {
                                        if (PatchProxy.proxy(new Object[]{var1}, this, changeQuickRedirect, false, 530, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Void var1) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                    }
                                });
                            }

                        }
                    });

                }
            }
        }
    }

}
