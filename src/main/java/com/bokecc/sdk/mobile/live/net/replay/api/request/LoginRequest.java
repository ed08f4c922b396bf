/*
 * Declares the replay login request. Once it is constructed, UnavailableRequest queues one
 * SERVICE_UNAVAILABLE answer named "replay login" for the callback, unless cancleRequest is called
 * first.
 */
package com.bokecc.sdk.mobile.live.net.replay.api.request;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sdk.mobile.live.net.replay.model.LoginResponse;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sskt.base.im.request.RequestCallback;

/**
 * The replay login request (vendor service, see UnavailableRequest).
 */
public class LoginRequest extends UnavailableRequest<LoginResponse> {

    public LoginRequest(ReplayLoginInfo loginInfo, RequestCallback<LoginResponse> callback) {
        super("replay login", callback);
    }
}
