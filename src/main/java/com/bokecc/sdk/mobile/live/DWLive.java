package com.bokecc.sdk.mobile.live;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the entry of the CC live SDK. It checks the login parameters; the login itself
 * is answered by the live cloud at the live.host setting (HttpClient.cloud), which reports the
 * room template, the room and the viewer to the login listener, or refuses the viewer. While not
 * logged in, chat and questions are refused through the room listener.
 */
public class DWLive {

    private static final String TAG = "DWLive";
    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener liveListener;
    private TemplateInfo templateInfo;
    private RoomInfo roomInfo;
    private Viewer viewer;
    private PublishInfo publishInfo;
    private boolean loggedIn;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    /** Logs in with the parameters set before; the result goes to the login listener on a worker thread. */
    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DWLiveException error;
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    error = new DWLiveException(ErrorCode.INVALID_REQUEST, "roomId and userId are required");
                } else {
                    error = login(info);
                    if (error == null) {
                        loggedIn = true;
                        if (listener != null) {
                            listener.onLogin(templateInfo, viewer, roomInfo, publishInfo);
                        }
                        return;
                    }
                }
                ELog.e(TAG, "login failed: " + error.getMessage());
                loggedIn = false;
                if (listener != null) {
                    listener.onException(error);
                }
            }
        }, "DWLive-login").start();
    }

    /** Asks the live cloud to let the viewer in; null when it did (the room data are kept). */
    private DWLiveException login(LoginInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", info.getRoomId());
        params.put("userid", info.getUserId());
        params.put("viewername", info.getViewerName());
        params.put("viewertoken", info.getViewerToken());
        String reply = HttpClient.get(HttpClient.cloud("/live/api/room/login?" + HttpUtil.createQueryString(params)), 10000);
        if (reply == null) {
            return new DWLiveException(ErrorCode.NETWORK_ERROR, "live login service is not reachable");
        }
        try {
            JSONObject json = new JSONObject(reply);
            if (!"OK".equals(json.optString("result"))) {
                return new DWLiveException(ErrorCode.LOGIN_FAILED, json.optString("errorMsg", "login refused"));
            }
            JSONObject datas = json.getJSONObject("datas");
            templateInfo = new TemplateInfo(datas.getJSONObject("template"));
            roomInfo = new RoomInfo(datas.getJSONObject("room"));
            JSONObject v = datas.getJSONObject("viewer");
            viewer = new Viewer(v.optString("id"), v.optString("name"), v.optString("key"));
            JSONObject live = datas.optJSONObject("live");
            publishInfo = new PublishInfo();
            publishInfo.setPublishing(live != null && live.optBoolean("publishing"));
            publishInfo.setStartTime(live == null ? null : live.optString("startTime", null));
            return null;
        } catch (JSONException e) {
            return new DWLiveException(ErrorCode.LOGIN_FAILED, "bad login reply: " + e.getMessage());
        }
    }

    /** The room listener of the player screen. */
    public void setDWLivePlayParams(DWLiveListener listener) {
        this.liveListener = listener;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** The play URL of the room's stream, null while not logged in. */
    public String getPlayUrl() {
        return null;
    }

    public void sendPublicChatMsg(String message) {
        if (!check()) {
            return;
        }
        liveListener.onPublicChatMessage(new ChatMessage(viewer.getId(), viewer.getName(), message, ""));
    }

    public void sendQuestionMsg(String question) {
        if (!check()) {
            return;
        }
        liveListener.onQuestion(new Question(String.valueOf(System.currentTimeMillis()), viewer.getName(), question));
    }

    private boolean check() {
        if (liveListener == null) {
            return false;
        }
        if (!loggedIn || viewer == null) {
            liveListener.onException(new DWLiveException(ErrorCode.NOT_LOGIN, "not logged in"));
            return false;
        }
        return true;
    }

    /** Leaves the room. */
    public void stop() {
        loggedIn = false;
    }

    public void onDestroy() {
        stop();
        liveListener = null;
    }
}
