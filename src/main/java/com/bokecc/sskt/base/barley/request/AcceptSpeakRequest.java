/*
 * Calls the speak accept endpoint for one user in a room and gives the JSON reply to a
 * CCRequestCallback<JSONObject>. The constructor builds the query and calls onGet with itself as
 * the RequestListener, so creating the object is what issues the request. onRequestSuccess and
 * onRequestFailed then forward to the callback.
 */
package com.bokecc.sskt.base.barley.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class AcceptSpeakRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AcceptSpeakRequest(String roomId, String userId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        // A new millisecond timestamp goes into each query, so calls made in different
        // milliseconds never send identical parameters.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(ServerConfig.BASE_URL + "/api/user/speak/accept", map, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Returns the JSONObject itself, not a String, which matches the JSONObject type of the
        // callback.
        return jsonObject;
    }

    @Override
    public void onRequestSuccess(Object o) {
        // If PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns at once and the callback is not called here.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 607, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(o);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), s}, this, changeQuickRedirect, false, 608, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(i, s);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }
}
