/*
 * Posts a room id with an array of document infos and expects a bare JSON array back. The callback
 * is driven from parserTask, which parses the raw response text as an array and reports success or
 * failure itself, so onRequestSuccess and onRequestFailed do nothing.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewestPageChangeRequest extends CCBaseRequest implements RequestListener {

    public NewestPageChangeRequest(String roomId, JSONArray docToken, CCRequestCallback<JSONArray> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("docInfos", docToken);
        onPost("https://im-compensation.example/v1/page-change/newest", params, this);
    }

    @Override
    public void onRequestSuccess(Object response) {
    }

    @Override
    public Object parserTask(String response) throws Exception {
        try {
            // responseCode is reset to 0 before parsing, so a response that isn't a JSON array
            // reaches onFailure with status 0 and the parser's message.
            responseCode = 0;
            JSONArray request = new JSONArray(response);
            callback.onSuccess(request);
        } catch (Exception e) {
            callback.onFailure(responseCode, e.getMessage());
        }
        // The empty object returned here carries nothing; the parsed array has already gone to the
        // callback.
        return new JSONObject();
    }

    @Override
    public void onRequestFailed(int status, String response) {
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public JSONObject onParserBody(JSONObject response) {
        // The body is returned unchanged.
        return response;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object cancelTag) {
        return false;
    }
}
