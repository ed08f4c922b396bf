package com.bokecc.sskt.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.common.network.BasicInfoRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.RoomDescStringRequest;
import com.bokecc.sskt.base.common.network.SpeakResultRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.SysUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    /**
     * Every PatchProxy.proxy call below passes this field. When the result reports isSupported,
     * the method returns at once, or returns result.result, and skips its own body. Each anonymous
     * callback declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.bokecc.sskt.base.CCApiClient api;
    private String userId;
    private int role;
    private Context context;
    private int bitrate;
    private int resolution;
    private int platform;
    private CCInteractBean interactBean;
    private OnSwitchSpeak switchSpeakListener;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    private List<EasyCall> pendingCalls;
    private String netType;

    /**
     * Static, so it is shared by every instance. It holds each msgid accepted by
     * filterDuplicateMsg, and contains() scans it linearly. It is only touched inside the static
     * synchronized filterDuplicateMsg.
     */
    private static ArrayList<String> pendingChatMessages = new ArrayList<>();
    /**
     * Static frame rate sent with every removeStream call in this class.
     */
    private static int frameRate = 50;

    //申请下架
    @Deprecated
    private void closeSpeak(final String userId, final CCAtlasCallBack<Void> callback) {
        // A null userId is sent to the server as the local user's id. The local teardown below
        // still tests the original parameter, so a null skips it on platforms 1 and 2.
        api.presenterDown(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 531, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // Success is reported before the stream teardown runs. With a null callback,
                    // neither the report nor the teardown happens.
                    callbackSuccess(callback, null);
                    if (platform == 1) {
                        // contains() is a substring test, so any userId that includes the local id
                        // triggers local teardown.
                        if (null != userId && userId.contains(interactBean.getUserId())) {
                            // On platform 1 the stored resolution is applied again before the
                            // stream, identified by aid, is removed.
                            setResolution(resolution);
                            api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else if (platform == 2) {
                        if (null != userId && userId.contains(interactBean.getUserId())) {
                            // Platform 2 removes the stream by its zego stream id instead of aid.
                            api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                    interactBean.getZegoStreamId(), bitrate, frameRate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else {
                        // Any other platform value unpublishes locally, whatever userId was.
                        unLocalPublish(null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 532, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    //助教关闭学生摄像头
    @Deprecated
    private void stopSpeakAll(String userId, final CCAtlasCallBack<Void> callback) {
        // Unlike closeSpeak, a successful response tears down the local stream for any target
        // userId, not only the local user.
        api.assistDown(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 533, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackSuccess(callback, null);
                    if (platform == 1) {
                        setResolution(resolution);
                        api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else if (platform == 2) {
                        api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                interactBean.getZegoStreamId(), bitrate, frameRate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else {
                        unLocalPublish(null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 534, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    //审核成功与失败
    public void assistantUpdateSpeakStatus(String aid, String userId, String noticeId, String working, CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{aid, userId, noticeId, working, callback}, this, changeQuickRedirect, false, 266, new Class[]{String.class, String.class, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success goes straight to callback.onSuccess, not through callbackSuccess.
        api.assistResult(aid, userId, noticeId, working, new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 535, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {

            }
        });
    }

    //取消上麦
    @Deprecated
    private void cancelPublish(String userId, final CCAtlasCallBack<Void> callback) {
        // userId is passed through as given, with no fallback to the local id.
        api.prespeak(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 536, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackSuccess(callback, null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 537, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    @Deprecated
    public void dealUserSync(long timestamp) {
        // Published shape: {"time": now in ms, "type": "list_sync", "data": {"userid",
        // "timestamp"}}, sent on the room id through MqttManager.publish2.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("type", "list_sync");
            jsonObject2.put("userid", getInteractBean().getUserId());
            jsonObject2.put("timestamp", timestamp);
            jsonObject.put("data", jsonObject2);
            if (interactBean != null) {
                MqttManager.getInstance().publish2(interactBean.getRoom().getRoomId(), jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void dealDocSync(String userId, String currentPageData, long timesTamp) {
        // Same envelope as dealUserSync, with type "doc_sync" and an extra "pageData" entry in
        // data.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("type", "doc_sync");
            jsonObject2.put("userid", userId);
            jsonObject2.put("timestamp", timesTamp);
            jsonObject2.put("pageData", currentPageData);
            jsonObject.put("data", jsonObject2);
            MqttManager.getInstance().publish2(interactBean.getRoom().getRoomId(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long timestamp) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The default time zone applies: 3723000 ms gives "01:02:03" when that zone is UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date(timestamp));
    }

    @Deprecated
    public void setRegion(final String streamId, final CCAtlasCallBack<Void> callback) {
        // Only the first stream whose id equals streamId is used. If none matches, no request is
        // sent and the callback is never called.
        for (SubscribeRemoteStream localRemoteStream : mSubableRemoteStreams) {
            if (localRemoteStream.getRemoteStream().getStreamId().equals(streamId)) {
                // Sends this client's userId and role fields, not the values held in interactBean.
                final EasyCall call = api.replaceStream(interactBean.getRoom().getRoomId(), userId, localRemoteStream.getRemoteStream().getStreamId(), role,
                        new EasyCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 538, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                callbackSuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable throwable) {
                                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 539, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                callbackFailure(1001, throwable.getMessage(), callback);
                            }
                        });
                // The call is kept in pendingCalls. break ensures at most one request per
                // invocation.
                pendingCalls.add(call);
                break;
            }
        }
    }

    @Deprecated
    private void reportClientInfo() {
        // The request object is not stored, so any effect comes from its constructor. Bitrate is
        // sent as a string and role as its name from getRoleName.
        new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(), interactBean.getLiveId(), interactBean.getIsp(),
                netType,
                interactBean.getPresenterBitrate() + "",
                SysUtils.getSystemInfo(),
                interactBean.getChatURL(), true,
                SysUtils.checkAudioPermission(context),
                SysUtils.getVerName(context), getRoleName(role));
    }

    //获取房间奖励信息
    @Deprecated
    public void getRoomReward(String liveId, String rewardId, final CCAtlasCallBack<String> callback) {
        api.rewardLiveByLiveId(liveId, rewardId, new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 540, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is only checked to parse as a JSON object, and the raw string is what
                // is passed on. A parse failure is reported as 1004 with a localized message.
                String data = response.string();
                try {
                    new JSONObject(data);
                    callback.onSuccess(data);
                } catch (JSONException e) {
                    callback.onFailure(1004, Tools.getString(R.string.cc_error_back_data));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 541, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure(1004, throwable.getMessage());
                }
            }
        });
    }

    // Drops messages whose msgid was already seen; entries without a msgid are kept
    private static synchronized Object filterDuplicateMsg(Object chatContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatContent}, null, changeQuickRedirect, true, 267, new Class[]{Object.class}, Object.class);
        // A static method, so the target is null and the static flag is true.
        if (result.isSupported) {
            return result.result;
        }
        // For a single object, the same object is returned unless its msgid was seen before, in
        // which case null comes back. Entries without msgid always pass.
        if (chatContent instanceof JSONObject) {
            JSONObject value = ((JSONObject) chatContent).optJSONObject("value");
            if (value.has("msgid")) {
                String msgId = value.optString("msgid");
                if (pendingChatMessages.contains(msgId)) {
                    return null;
                } else {
                    pendingChatMessages.add(msgId);
                }
            }
            return chatContent;
        } else if (chatContent instanceof JSONArray) {
            // Builds a new array of unseen entries. Ids are recorded while looping, so a duplicate
            // within one array is also dropped. Example: with "1" already stored, msgids
            // "1","2","2" yield one entry, "2".
            JSONArray newJsonArray = new JSONArray();
            JSONObject jsonObject;
            for (int i = 0; i < ((JSONArray) chatContent).length(); i++) {
                jsonObject = ((JSONArray) chatContent).optJSONObject(i);
                JSONObject value = jsonObject.optJSONObject("value");
                if (value.has("msgid")) {
                    String msgId = value.optString("msgid");
                    if (pendingChatMessages.contains(msgId)) {
                        continue;
                    }
                    pendingChatMessages.add(msgId);
                }
                newJsonArray.put(jsonObject);
            }
            // An array that filters down to empty yields null, the same as a fully duplicate
            // single message.
            if (newJsonArray.length() == 0) {
                return null;
            }
            return newJsonArray;
        }
        // Input that is neither JSONObject nor JSONArray yields null.
        return null;
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holder idiom: the instance is built on first access to this class, and the JVM makes
         * class initialization thread-safe. CCInteractSDK must already hold a context at that
         * point.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    @Deprecated
    public void releaseAll() {
        // Leaves with no callback before clearing state.
        leave(null);
        clearState();
    }

    @Deprecated
    private void resetState() {
    }

    @Deprecated
    public synchronized void getRoomMsg(String roomId, final CCAtlasCallBack<String> callback) {
        // roomId must be non-null. callback is used without a null check in both outcomes.
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new RoomDescStringRequest(roomId, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String. synchronized covers only issuing the request, not
                // this callback.
                onRoomMsg((String) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 543, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, msg);
            }

            public void onRoomMsg(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 542, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    public void errorEventUpload(int errCode, int errTypeCode, String errMsg, String extraMsg) {
        if (PatchProxy.proxy(new Object[]{errCode, errTypeCode, errMsg, extraMsg}, this, changeQuickRedirect, false, 268, new Class[]{int.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty errMsg is sent as "". extraMsg is passed unchanged.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "";
        }
        new SpeakResultRequest(getUserId(), getRoomId(), errCode, errTypeCode, errMsg, extraMsg);
    }

    private String getRoleName(int role) {
        // Role codes not listed here, including 5 and 6, map to "".
        switch (role) {
            case 0: {
                return "presenter";
            }
            case 1: {
                return "talker";
            }
            case 2: {
                return "auditor";
            }
            case 3: {
                return "inspector";
            }
            case 4: {
                return "assistant";
            }
            case 9: {
                return "auh";
            }
            case 7: {
                return "aul";
            }
            case 8: {
                return "aum";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * These deprecated members do nothing: setters and actions ignore their arguments, and getters
     * return fixed "", null or 0.
     */
    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener atlasServerListener) {
    }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener listener) {

    }

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public void setTimeOut(int connTimeOut, int simpleTimeout1, int simpleTimeout2) {
    }


    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener publishStreamErrListener) {
    }

    @Deprecated
    public void setPlayViewModeFit(boolean b) {
    }

    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener streamStatsListener) {
    }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener streamNetStatsListener) {
    }

    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }

    @Deprecated
    public void reportLogInfo(String mqttIp, String mqttPort, CCLogRequestCallback<String> callBack) {

    }

    @Deprecated
    public void muteLocalStream() {

    }

    @Deprecated
    public void unMuteLocalStream() {

    }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener onDocViewListener) {
    }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) {
    }

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {
    }
}
