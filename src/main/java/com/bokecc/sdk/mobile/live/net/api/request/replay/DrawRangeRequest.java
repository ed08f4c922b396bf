/*
 * Declares the draw range request on top of UnavailableRequest. Constructing it queues a
 * SERVICE_UNAVAILABLE failure under the name "replay draw range", and calling cancleRequest before
 * that runs suppresses it.
 */
package com.bokecc.sdk.mobile.live.net.api.request.replay;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sskt.base.im.request.RequestCallback;

import java.util.Map;

/**
 * The request for the draws of a replay between two times (vendor service, see
 * UnavailableRequest).
 */
public class DrawRangeRequest extends UnavailableRequest<Boolean> {

    public DrawRangeRequest(Map<String, Object> params, int startTime, int endTime, RequestCallback<Boolean> callback) {
        super("replay draw range", callback);
    }
}
