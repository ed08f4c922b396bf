/*
 * Fetches the room context for one room id with a GET to BASE_URL plus ROOM_CONTEXT_PATH. The
 * request acts as its own RequestListener. onParserBody passes the JSON through unchanged, and
 * success and failure go straight to the callback stored by the super constructor, without a null
 * check.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomContextRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomContextRequest(String roomId, CCRequestCallback<JSONObject> callback) {
        // super(callback) must run before onGet, because the listener methods read callback once
        // the request is in flight.
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        // BASE_URL is read here at construction, so changing it later affects only requests built
        // afterwards.
        onGet(ServerConfig.BASE_URL + ServerConfig.ROOM_CONTEXT_PATH, params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 767, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 768, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            callback.onFailure(code, message);
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        return jsonObject;
    }

    @Override
    public void onRequestCancel() {
    }
}
