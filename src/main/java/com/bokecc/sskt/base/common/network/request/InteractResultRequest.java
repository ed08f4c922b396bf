/*
 * Sends a GET request that reports an interaction result for a user's stream in a room, and passes
 * the outcome to the given callback. The constructor fills the query parameters, picks the
 * endpoint from type, and passes itself to onGet as the listener. A parsed body goes through
 * onParserBody as its JSON text and then into onRequestSuccess, while failures go to
 * onRequestFailed.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InteractResultRequest extends CCBaseRequest implements RequestListener {
    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int error, String errorMsg) {
        callback.onFailure(error, errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseBody, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject responseBody) throws Exception {
        // The callback receives the whole body as its JSON string, with no fields picked out.
        return bodyToString(responseBody);
    }

    public String bodyToString(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    public InteractResultRequest(int type, String roomid, String liveId, String userid, String streamid, String published, CCRequestCallback callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("streamid", streamid);
        // liveId must be non-null, and liveid is sent only when it is non-empty.
        if (!liveId.isEmpty()) {
            params.put("liveid", liveId);
        }
        params.put("published", published);
        // The current epoch milliseconds make each request's query differ.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // type 4 is the assistant result, everything else the speaker result
        onGet((type == 4 ? ServerConfig.BASE_URL + "/api/user/assist/result" : ServerConfig.BASE_URL + "/api/user/speak/result"), params, this);
    }
}
