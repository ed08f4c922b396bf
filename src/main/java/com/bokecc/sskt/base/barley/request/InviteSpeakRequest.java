/*
 * Calls the speak invite endpoint with a presenter and a talker id and gives the JSON reply to a
 * CCRequestCallback<JSONObject>. The constructor builds the query and calls onGet with itself as
 * the RequestListener, so creating the object sends the request. Success and failure are then
 * forwarded to the callback unless a PatchProxy check returns first.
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

public class InviteSpeakRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InviteSpeakRequest(String roomId, String presenter, String talker, CCRequestCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("presenter", presenter);
        map.put("talker", talker);
        // The millisecond time value makes queries sent in different milliseconds differ.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(ServerConfig.BASE_URL + "/api/user/speak/invite", map, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Returns the JSONObject as it is, which matches the callback's JSONObject type.
        return jsonObject;
    }

    @Override
    public void onRequestSuccess(Object o) {
        // A supported patch through changeQuickRedirect ends the method before the callback runs.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 615, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(o);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), s}, this, changeQuickRedirect, false, 616, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments are passed on unchanged to callback.onFailure.
        callback.onFailure(i, s);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }
}
