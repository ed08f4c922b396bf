package com.bokecc.sdk.mobile.live.replay;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

/**
 * Stand-in for the replay entry of the CC live SDK. It checks the login parameters; the login
 * is answered by the vendor's replay service, which is not part of this build, so startLogin
 * reports SERVICE_UNAVAILABLE to the login listener (no session is made up). The player screen
 * gets no play URL and no data while not logged in.
 */
public class DWLiveReplay {

    private static final String TAG = "DWLiveReplay";
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private DWLiveReplayListener replayListener;
    private TemplateInfo templateInfo;
    private String playUrl;
    private boolean loggedIn;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        final ReplayLoginInfo info = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DWLiveException error;
                if (info == null || TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getRoomId())
                        || TextUtils.isEmpty(info.getRecordId())) {
                    error = new DWLiveException(ErrorCode.INVALID_REQUEST, "userId, roomId and recordId are required");
                } else {
                    error = new DWLiveException(ErrorCode.SERVICE_UNAVAILABLE, "replay login service is not available");
                }
                ELog.e(TAG, "login failed: " + error.getMessage());
                loggedIn = false;
                if (listener != null) {
                    listener.onException(error);
                }
            }
        }, "DWLiveReplay-login").start();
    }

    /** The data listener of the player screen; told NOT_LOGIN while there is no session. */
    public void setReplayParams(DWLiveReplayListener listener) {
        this.replayListener = listener;
        if (listener != null && !loggedIn) {
            listener.onException(new DWLiveException(ErrorCode.NOT_LOGIN, "replay not login"));
        }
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

    public void onDestroy() {
        replayListener = null;
    }
}
