/*
 * Callbacks through which DWLiveReplay.startLogin reports the template of a successful login, or
 * the reason it failed.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

/**
 * Result of DWLiveReplay.startLogin, called on a worker thread.
 */
public interface DWLiveReplayLoginListener {

    /**
     * Called after the session is already marked logged in.
     */
    void onLogin(TemplateInfo templateInfo);

    void onException(DWLiveException exception);
}
