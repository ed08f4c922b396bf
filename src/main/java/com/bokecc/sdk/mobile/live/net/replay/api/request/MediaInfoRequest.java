/*
 * Declares the request for a replay's media URLs. Constructing it makes UnavailableRequest queue
 * one SERVICE_UNAVAILABLE failure named "replay media", and an early cancleRequest drops that
 * answer.
 */
package com.bokecc.sdk.mobile.live.net.replay.api.request;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.bokecc.sskt.base.im.request.RequestCallback;

/**
 * The request for a replay's media URLs (vendor service, see UnavailableRequest).
 */
public class MediaInfoRequest extends UnavailableRequest<ReplayUrlInfo> {

    public MediaInfoRequest(String userId, String roomId, String recordId, String sessionToken,
                            RequestCallback<ReplayUrlInfo> callback) {
        super("replay media", callback);
    }
}
