/*
 * Declares the metadata rule request. Construction queues, through UnavailableRequest, one
 * SERVICE_UNAVAILABLE failure under "replay metadata rule", unless cancleRequest comes first.
 */
package com.bokecc.sdk.mobile.live.net.replay.api.request;

import com.bokecc.sdk.mobile.live.net.UnavailableRequest;
import com.bokecc.sdk.mobile.live.net.replay.model.MetaRule;
import com.bokecc.sskt.base.im.request.RequestCallback;

/**
 * The request for where a replay's metadata is served (vendor service, see UnavailableRequest).
 */
public class MetaDataRequest extends UnavailableRequest<MetaRule> {

    public MetaDataRequest(String sessionToken, String recordId, RequestCallback<MetaRule> callback) {
        super("replay metadata rule", callback);
    }
}
