/*
 * Declares the request for timeline marks. Its construction queues, through UnavailableRequest, a
 * single SERVICE_UNAVAILABLE failure named "replay dot", which an early cancleRequest suppresses.
 */
package com.bokecc.sdk.mobile.live.net.replay.api.request;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sdk.mobile.live.net.replay.model.DotInfo;
import com.bokecc.sskt.base.im.request.RequestCallback;

/**
 * The request for a replay's timeline marks (vendor service, see UnavailableRequest).
 */
public class DotInfoRequest extends UnavailableRequest<DotInfo> {

    public DotInfoRequest(String sessionToken, String userId, String recordId, RequestCallback<DotInfo> callback) {
        super("replay dot", callback);
    }
}
