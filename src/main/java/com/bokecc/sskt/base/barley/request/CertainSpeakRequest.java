/*
 * Calls the speak certain endpoint and reports the reply as a String to a
 * CCRequestCallback<String>. Unlike the accept and cancel requests, the query carries both a
 * presenter and a talker id instead of a single userid. The constructor calls onGet with itself as
 * the listener, so creating the object sends the request. Each overridden method first asks
 * PatchProxy whether a patch takes over, and only then does its own work.
 */
package com.bokecc.sskt.base.barley.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class CertainSpeakRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CertainSpeakRequest(String roomId, String presenter, String talker, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("presenter", presenter);
        map.put("talker", talker);
        // The current time in milliseconds is added as a string. This gives each call made in a
        // new millisecond its own query.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(ServerConfig.BASE_URL + "/api/user/speak/certain", map, this);

    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // When the patch check reports isSupported, result.result is returned in place of the
        // String form.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 609, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        // Gives a String so that the result matches the callback's String type.
        return jsonObject.toString();
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 610, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the success object on unchanged to the callback.
        callback.onSuccess(o);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), s}, this, changeQuickRedirect, false, 611, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure arguments reach callback.onFailure as they are.
        callback.onFailure(i, s);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }
}
