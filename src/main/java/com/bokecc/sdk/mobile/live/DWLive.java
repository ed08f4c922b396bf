/*
 * Holds one process-wide session, and its calls must come in this order: setDWLiveLoginParams,
 * startLogin, setDWLivePlayParams, the send methods, then stop or onDestroy. startLogin checks the
 * parameters and runs the HTTP login on its own thread. That login fills the template, room,
 * viewer, publish state, play URL and socket host fields. setDWLivePlayParams reads those fields
 * to open the room socket, so a call made before onLogin has fired only stores the listener and
 * the view. Every send goes through check, which reports NOT_LOGIN to the room listener instead of
 * throwing.
 */
package com.bokecc.sdk.mobile.live;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;
import com.bokecc.sdk.mobile.live.socket.event.SocketIOHelper;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the entry of the CC live SDK. It checks the login parameters; the login itself
 * is answered by the live cloud at the live.host setting (HttpClient.cloud), which reports the
 * room template, the room and the viewer to the login listener, or refuses the viewer, and names
 * the room's stream and socket. The player screen's room listener and document view then get the
 * room's socket (LiveSocketManager): chat, questions and answers, and the pages the teacher shows;
 * a publishing room's stream starts at once. While not logged in, chat and questions are refused
 * through the room listener.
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
    private String playUrl;
    private JSONObject socketHost;
    private DocView docView;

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
        // The listener and the info are captured before the thread starts, so a later
        // setDWLiveLoginParams does not change this attempt.
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DWLiveException error;
                // Missing info, roomId or userId fails with INVALID_REQUEST before any network
                // call; the viewer name and token may be empty.
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    error = new DWLiveException(ErrorCode.INVALID_REQUEST, "roomId and userId are required");
                } else {
                    error = login(info);
                    if (error == null) {
                        // loggedIn is set before onLogin, so a setDWLivePlayParams made from
                        // inside onLogin already connects.
                        loggedIn = true;
                        if (listener != null) {
                            listener.onLogin(templateInfo, viewer, roomInfo, publishInfo);
                        }
                        return;
                    }
                }
                ELog.e(TAG, "login failed: " + error.getMessage());
                // A failed login also clears loggedIn, so getPlayUrl and check stop serving the
                // data of an earlier session.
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
        // The parameters go in the query string of a GET with a 10 s timeout. HttpClient.get
        // returns null both for an unreachable host and for a non-2xx reply, so both become
        // NETWORK_ERROR.
        String reply = HttpClient.get(HttpClient.cloud("/live/api/room/login?" + HttpUtil.createQueryString(params)), 10000);
        if (reply == null) {
            return new DWLiveException(ErrorCode.NETWORK_ERROR, "live login service is not reachable");
        }
        try {
            JSONObject json = new JSONObject(reply);
            // Any result other than exactly "OK" is a refusal, reported with the server's errorMsg
            // or a default text.
            if (!"OK".equals(json.optString("result"))) {
                return new DWLiveException(ErrorCode.LOGIN_FAILED, json.optString("errorMsg", "login refused"));
            }
            // The template, room and viewer objects are required: if one is missing, getJSONObject
            // throws and the reply counts as malformed. The live and chat objects are optional.
            JSONObject datas = json.getJSONObject("datas");
            templateInfo = new TemplateInfo(datas.getJSONObject("template"));
            roomInfo = new RoomInfo(datas.getJSONObject("room"));
            JSONObject v = datas.getJSONObject("viewer");
            viewer = new Viewer(v.optString("id"), v.optString("name"), v.optString("key"));
            JSONObject live = datas.optJSONObject("live");
            publishInfo = new PublishInfo();
            // Without a live object the room counts as not publishing, with no start time and no
            // play URL.
            publishInfo.setPublishing(live != null && live.optBoolean("publishing"));
            publishInfo.setStartTime(live == null ? null : live.optString("startTime", null));
            playUrl = live == null ? null : live.optString("playUrl", null);
            socketHost = datas.optJSONObject("chat");
            return null;
        } catch (JSONException e) {
            return new DWLiveException(ErrorCode.LOGIN_FAILED, "bad login reply: " + e.getMessage());
        }
    }

    /**
     * The room listener and document view of the player screen: joins the room's socket with them
     * (null leaves it) and starts a publishing room's stream.
     */
    public void setDWLivePlayParams(DWLiveListener listener, DocView docView) {
        this.liveListener = listener;
        this.docView = docView;
        // A null listener means leaving the room: the socket is released and disconnected even
        // when not logged in.
        if (listener == null) {
            LiveSocketManager.getInstance().release();
            LiveSocketManager.getInstance().disconnect();
            return;
        }
        // Before login there is no socket host or viewer, so the listener and view are only
        // stored.
        if (!loggedIn) {
            return;
        }
        try {
            // The socket address is built from the login reply's chat object. Any exception from
            // building it or connecting reaches the listener as NETWORK_ERROR instead of
            // propagating.
            LiveSocketManager.getInstance().connect(SocketIOHelper.buildUrl(socketHost, viewer, false, "host", ""),
                    listener, roomInfo, templateInfo, viewer, false, 0, loginInfo.getUserId(), roomInfo.getId(), loginInfo.getViewerToken());
        } catch (Exception e) {
            listener.onException(new DWLiveException(ErrorCode.NETWORK_ERROR, "room socket not reachable: " + e));
        }
        // onStreamStart runs on the caller's thread, after the connect attempt, even if that
        // attempt failed.
        if (publishInfo.isPublishing()) {
            listener.onStreamStart();
        }
    }

    /** The document view the room's pages go to. */
    public DocView getDocView() {
        return docView;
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

    /** The play URL of the room's stream, null while not logged in or not publishing. */
    public String getPlayUrl() {
        // Gated on loggedIn, so the URL from an earlier login is not returned after stop or a
        // failed login.
        return loggedIn ? playUrl : null;
    }

    /** Sends a chat line to the room; it comes back, as everyone's, through the room's socket. */
    public void sendPublicChatMsg(String message) {
        if (!check()) {
            return;
        }
        // The current time in milliseconds is passed as text along with the message.
        LiveSocketManager.getInstance().sendChatMessage(liveListener, templateInfo, viewer, String.valueOf(System.currentTimeMillis()), message);
    }

    /** Sends a question to the room's Q&A; it comes back through the room's socket. */
    public void sendQuestionMsg(String question) {
        if (!check()) {
            return;
        }
        try {
            // The question is wrapped as {"value":{"content":question}} and sent as a "question"
            // interaction.
            LiveSocketManager.getInstance().sendInteraction("question", new JSONObject().put("value", new JSONObject().put("content", question)).toString());
        } catch (JSONException e) {
            liveListener.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, e.getMessage()));
        }
    }

    private boolean check() {
        // With no room listener there is nowhere to report a refusal, so the send is dropped
        // silently.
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
        // loggedIn is cleared first, so check refuses sends and getPlayUrl returns null; the
        // stored room data stay available through the getters.
        loggedIn = false;
        LiveSocketManager.getInstance().disconnect();
    }

    public void onDestroy() {
        stop();
        // The listener is dropped after stop, so later sends return silently instead of reporting
        // NOT_LOGIN.
        liveListener = null;
    }
}
