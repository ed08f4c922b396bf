/*
 * Fetches MQTT token settings over HTTP. The constructor issues a GET with room_id and account_id,
 * onParserBody turns the body into an MqttTokenInfo, and success and failure are forwarded to the
 * CCRequestCallback.
 */
package com.bokecc.sskt.base.mqtt2;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>
 * Mqtt参数请求
 */
public class MqttTokenRequest extends CCBaseRequest implements RequestListener {

    /**
     * Constructing the object is what sends the request; there is no separate start call.
     */
    public MqttTokenRequest(String account_id, String room_id,CCRequestCallback<MqttTokenInfo> listener) {
        super(listener);
        HashMap<String, Object> url = new HashMap<>();
        url.put("room_id", room_id);
        url.put("account_id", account_id);
        onGet("https://event.csslcloud.net/api/basic/mqtt/token",url,this);
    }

    /**
     * Records status in responseCode and parses data only when status is 0. optInt reads a missing
     * status as 0, so such a body is parsed, while a status of 3 returns null.
     */
    public MqttTokenInfo parseResponse(JSONObject response) {
        responseCode = response.optInt("status");
        if (responseCode == 0) {
            JSONObject data = response.optJSONObject("data");
            return new MqttTokenInfo(data);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(Object obj) {
        // The unchecked warning is suppressed because obj is passed unchanged to a typed callback.
        callback.onSuccess(obj);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parseResponse(jsonObject);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }
}
