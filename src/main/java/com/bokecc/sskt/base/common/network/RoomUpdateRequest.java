/*
 * Sends userid, live_roomid and allow_question as a GET to a full URL written directly in the
 * constructor, not built from ServerConfig.BASE_URL, so changing BASE_URL does not move this
 * request. The request is its own listener. The parsed body is the raw JSONObject, and success and
 * failure are forwarded only when a callback was given.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomUpdateRequest extends CCBaseRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomUpdateRequest(String userid, String liveroomid, int allow_question, CCRequestCallback<Object> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("live_roomid", liveroomid);
        // The int is boxed to an Integer in the parameter map, and its range is not checked here.
        params.put("allow_question", allow_question);
        onGet("https://api-x1.cloud.example/own/api/room/update", params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 771, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Because of this check, a null callback is allowed and simply drops the result.
            if (callback != null) {
                callback.onSuccess(data);
            }
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 772, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (callback != null) {
                // The failure code and message are passed through unchanged.
                callback.onFailure(code, message);
            }
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }

    @Override
    public void onRequestCancel() {

    }

}
