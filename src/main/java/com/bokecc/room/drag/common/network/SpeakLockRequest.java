/*
 * Posts a lock flag for a user's speaking in a room. On success the JSON body goes to the callback
 * unchanged; on failure the status and body do.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class SpeakLockRequest extends CCBaseRequest implements RequestListener {

    public SpeakLockRequest(String userId, String roomId, boolean lock, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        // These keys are lowercase "userid" and "roomid", unlike the camel-case keys of the other
        // requests here.
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("lock", lock);
        onPost("https://api.example/api/user/speak/lock", params, this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object cancelTag) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject response) {
        // No parsing takes place; the whole body is the result.
        return response;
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
