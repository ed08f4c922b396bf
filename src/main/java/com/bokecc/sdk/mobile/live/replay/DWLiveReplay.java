/*
 * Holds the one replay session of the process. setLoginParams stores the viewer's ids, and
 * startLogin checks them and asks the cloud on a worker thread. A successful reply fills the
 * template, session token and play URL and sets loggedIn. setReplayParams must come after that
 * login: it starts the chat and Q&A fetch on another thread and hands the document view, listener
 * and session to the ReplayPageManager, whose loaded broadcasts are passed on to the listener.
 * seekDocument moves the page timeline with the player, and onDestroy drops the listener and
 * clears the page manager's view and data.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.data.ReplayPageManager;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the replay entry of the CC live SDK. It checks the login parameters; the login
 * is answered by the replay cloud at the live.host setting (HttpClient.cloud), which gives the
 * template, a session and the play URL, or refuses the viewer. Once logged in, the player screen
 * gets the replay's chat and Q&A from the cloud, and its document view the pages of the play
 * position; it gets no play URL and no data while not logged in.
 */
public class DWLiveReplay {

    private static final String TAG = "DWLiveReplay";
    /**
     * Built eagerly and shared: every caller of getInstance sees the same login state, session and
     * page manager.
     */
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private DWLiveReplayListener replayListener;
    private TemplateInfo templateInfo;
    private String playUrl;
    private String sessionToken;
    /**
     * Set only by the login thread. setReplayParams reports NOT_LOGIN while it is false, and a
     * later failed login sets it back to false.
     */
    private boolean loggedIn;
    /**
     * Final and reused across setReplayParams calls; onDestroy clears its data and view but keeps
     * the object.
     */
    private final ReplayPageManager pageManager = new ReplayPageManager();
    /**
     * Last play position in seconds given to seekDocument. setReplayParams resets it to 0, so a
     * seek to any non-negative position afterwards does not count as going back.
     */
    private long docPosition;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the values; nothing is checked until startLogin. Call this first, since
     * startLogin reads these fields when it begins.
     */
    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        // Both are read here on the caller's thread, so a setLoginParams call made while the login
        // runs does not change the attempt already started.
        final DWLiveReplayLoginListener listener = loginListener;
        final ReplayLoginInfo info = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DWLiveException error;
                // userId, roomId and recordId must be non-empty; liveId, viewerName and
                // viewerToken are not checked here.
                if (info == null || TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getRoomId())
                        || TextUtils.isEmpty(info.getRecordId())) {
                    error = new DWLiveException(ErrorCode.INVALID_REQUEST, "userId, roomId and recordId are required");
                } else {
                    error = login(info);
                    if (error == null) {
                        // loggedIn is set before onLogin, so a listener that calls setReplayParams
                        // from the callback is already let in. templateInfo was filled by login
                        // just before.
                        loggedIn = true;
                        if (listener != null) {
                            listener.onLogin(templateInfo);
                        }
                        // Returning here skips the failure path below, so a success is never also
                        // reported as an exception.
                        return;
                    }
                }
                // Both a failed check and a refused or failed login end here: the state is marked
                // logged out and the listener gets the exception on this worker thread.
                ELog.e(TAG, "login failed: " + error.getMessage());
                loggedIn = false;
                if (listener != null) {
                    listener.onException(error);
                }
            }
        }, "DWLiveReplay-login").start();
    }

    /** Asks the replay cloud to let the viewer in; null when it did (template, session and URL are kept). */
    private DWLiveException login(ReplayLoginInfo info) {
        // The ids go out as a query string on a GET to the cloud path that HttpClient.cloud
        // resolves.
        Map<String, String> params = new HashMap<>();
        params.put("userid", info.getUserId());
        params.put("roomid", info.getRoomId());
        params.put("liveid", info.getLiveId());
        params.put("recordid", info.getRecordId());
        params.put("viewername", info.getViewerName());
        params.put("viewertoken", info.getViewerToken());
        String reply = HttpClient.get(HttpClient.cloud("/live/api/replay/login?" + HttpUtil.createQueryString(params)), 10000);
        // A null reply is reported as NETWORK_ERROR, kept apart from a refusal by the cloud.
        if (reply == null) {
            return new DWLiveException(ErrorCode.NETWORK_ERROR, "replay login service is not reachable");
        }
        try {
            JSONObject json = new JSONObject(reply);
            // Any result other than exactly OK is a refusal. The cloud's errorMsg is passed on,
            // with a fixed text when it is absent.
            if (!"OK".equals(json.optString("result"))) {
                return new DWLiveException(ErrorCode.LOGIN_FAILED, json.optString("errorMsg", "login refused"));
            }
            // datas, template and sessionToken are required, and a missing one throws
            // JSONException, reported below as LOGIN_FAILED. playUrl may be absent and then stays
            // null.
            JSONObject datas = json.getJSONObject("datas");
            templateInfo = new TemplateInfo(datas.getJSONObject("template"));
            sessionToken = datas.getString("sessionToken");
            playUrl = datas.optString("playUrl", null);
            return null;
        } catch (JSONException e) {
            return new DWLiveException(ErrorCode.LOGIN_FAILED, "bad login reply: " + e.getMessage());
        }
    }

    /**
     * The data listener and document view of the player screen; told NOT_LOGIN while there is no
     * session. The document's page timeline (ReplayPageManager) is fetched for the view.
     */
    public void setReplayParams(final DWLiveReplayListener listener, DocView docView) {
        this.replayListener = listener;
        // With no session the listener only gets NOT_LOGIN and nothing is fetched. A null listener
        // only clears replayListener and attaches no view.
        if (listener != null && !loggedIn) {
            listener.onException(new DWLiveException(ErrorCode.NOT_LOGIN, "replay not login"));
        } else if (listener != null) {
            // Chat and Q&A are fetched on their own thread, in parallel with the page timeline
            // request below; neither waits for the other.
            loadData(listener);
            // The position, view, listener and seek flag are all set before requestMainInfo is
            // called.
            docPosition = 0;
            pageManager.setDocView(docView);
            pageManager.setListener(listener);
            pageManager.setSeekOnLoad(true);
            pageManager.requestMainInfo(loginInfo.getUserId(), loginInfo.getLiveId(), loginInfo.getRecordId(), sessionToken,
                    new ReplayPageManager.MainInfoCallback() {
                        @Override
                        public void onLoaded() {
                            // Broadcasts come from the page manager once its main info has loaded,
                            // not from the chat and Q&A fetch.
                            listener.onBroadCastMessage(pageManager.getBroadCastMsgs());
                        }
                    });
        }
    }

    /** Shows the document page of the play position (seconds); going back starts the timeline over. */
    public void seekDocument(long seconds) {
        // A seek to an earlier time drops the page manager's pending draws first. For example, 120
        // then 30 resets them, while 30 then 120 only moves forward; an equal time is not a step
        // back.
        if (seconds < docPosition) {
            pageManager.resetPendingDraws();
        }
        docPosition = seconds;
        pageManager.seekTo(seconds);
    }

    /** Fetches the chat and Q&A of the replay on a worker thread and gives them to the listener. */
    private void loadData(final DWLiveReplayListener listener) {
        // The record id and session token from the login are the only parameters, and both fetches
        // reuse the same query.
        Map<String, String> params = new HashMap<>();
        params.put("recordid", loginInfo.getRecordId());
        params.put("sessiontoken", sessionToken);
        final String query = "?" + HttpUtil.createQueryString(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String chats = HttpClient.get(HttpClient.cloud("/live/api/replay/chat" + query), 10000);
                String qas = HttpClient.get(HttpClient.cloud("/live/api/replay/qa" + query), 10000);
                try {
                    // A missing reply for either is thrown as JSONException so it takes the same
                    // GET_META_DATA_FAILED path as a parse error. In that case neither list is
                    // delivered.
                    if (chats == null || qas == null) {
                        throw new JSONException("replay data not reachable");
                    }
                    // The TreeSet orders chats by time, then chat id. Two messages equal on both
                    // count as one, and only the first is kept.
                    TreeSet<ReplayChatMsg> chatMsgs = new TreeSet<>(new ReplayChatMsg());
                    chatMsgs.addAll(ReplayChatMsg.toReplayChatMsgList(ReplayStaticChatMsg.toReplayChatMsgTreeSet(chats)));
                    listener.onChatMessage(chatMsgs);
                    // toReplayQAMsgList drops Q&A entries without a question id. If parsing throws
                    // here, the chats above have already been delivered before the exception.
                    listener.onQuestionAnswer(ReplayQAMsg.toReplayQAMsgList(new ArrayList<>(ReplayStaticQAMsg.toReplayQAMsg(qas))));
                } catch (JSONException e) {
                    ELog.e(TAG, "replay data failed: " + e.getMessage());
                    listener.onException(new DWLiveException(ErrorCode.GET_META_DATA_FAILED, "replay data failed"));
                }
            }
        }, "DWLiveReplay-data").start();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public ReplayLoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** The media URL of the replay, null while not logged in. */
    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Clears the listener and the page manager's view and data but keeps the login state,
     * template, session and play URL, so a later setReplayParams can start again without a new
     * login.
     */
    public void onDestroy() {
        replayListener = null;
        pageManager.setDocView(null);
        pageManager.clearData();
    }
}
