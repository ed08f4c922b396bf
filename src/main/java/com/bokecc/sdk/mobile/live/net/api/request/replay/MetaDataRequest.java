/*
 * Declares the metadata location request. Building it queues, through UnavailableRequest, one
 * SERVICE_UNAVAILABLE failure under "replay metadata", unless cancleRequest runs first.
 */
package com.bokecc.sdk.mobile.live.net.api.request.replay;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sdk.mobile.live.net.api.model.MetaRule;
import com.bokecc.sskt.base.im.request.RequestCallback;

/**
 * The request for where a replay's (older format) metadata is served (vendor service, see
 * UnavailableRequest).
 */
public class MetaDataRequest extends UnavailableRequest<MetaRule> {

    public MetaDataRequest(String playCode, String token, RequestCallback<MetaRule> callback) {
        super("replay metadata", callback);
    }
}
