package com.bokecc.sdk.mobile.live.net.api.request.replay;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sdk.mobile.live.net.api.model.MainInfo;
import com.bokecc.sskt.base.im.request.RequestCallback;

/**
 * The request for a replay's document main info (vendor service, see UnavailableRequest).
 */
public class MainInfoRequest extends UnavailableRequest<MainInfo> {

    public MainInfoRequest(String userId, String liveId, String recordId, String code, RequestCallback<MainInfo> callback) {
        super("replay main info", callback);
    }
}
