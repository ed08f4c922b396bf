/*
 * Fetches an interactive token for an account and room: the constructor sends a GET at once,
 * onParserBody reduces the JSON body to its "token" string, and the listener methods pass that
 * result, or the failure status and body, to the caller's callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class InteractiveTokenRequest extends CCBaseRequest implements RequestListener {

    public InteractiveTokenRequest(String accountId, String roomId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        // The room id goes out under the "sessionId" key.
        params.put("sessionId", roomId);
        onGet("https://api.example/cloudclass-core-api/api/interactive/token", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String response, Object cancelTag) {
        return false;
    }

    @Override
    public String onParserBody(JSONObject response) {
        // A null body gives an empty string, not null, and optString also gives an empty string
        // when "token" is missing.
        if (response != null){
            return response.optString("token");
        }
        return "";
    }

    @Override
    public void onRequestSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int status, String response) {
        callback.onFailure(status, response);
    }

    @Override
    public void onRequestCancel() {

    }
}
