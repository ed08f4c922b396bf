package com.bokecc.sdk.mobile.live;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

/**
 * Stand-in for the entry of the CC live SDK. It checks the login parameters; the login itself
 * is answered by the vendor's live service, which is not part of this build, so startLogin
 * reports SERVICE_UNAVAILABLE to the login listener (no session is made up). While not logged
 * in, chat and questions are refused through the room listener.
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
                    error = new DWLiveException(ErrorCode.SERVICE_UNAVAILABLE, "live login service is not available");
                }
                ELog.e(TAG, "login failed: " + error.getMessage());
                loggedIn = false;
                if (listener != null) {
                    listener.onException(error);
                }
            }
        }, "DWLive-login").start();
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
