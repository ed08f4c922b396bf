/*
 * Calls the speak request endpoint for one user in a room and reports the reply as a String to a
 * CCRequestCallback<String>. The constructor builds the roomid, userid and time query and calls
 * onGet with itself as the listener, so the request starts as soon as the object exists. The body
 * is turned into a String, and success or failure then goes to the callback. Each method can first
 * be taken over by a PatchProxy check.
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

public class RequestSpeakRequest extends CCBaseRequest implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RequestSpeakRequest(String roomId, String userId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        // The time is the current time in milliseconds, written as a decimal string.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(ServerConfig.BASE_URL + "/api/user/speak/request", map, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // When PatchProxy reports isSupported, its result is returned in place of the String
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 620, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Converts the reply to a String, matching the CCRequestCallback<String> passed to the
        // constructor.
        return jsonObject.toString();
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 621, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success object is handed to the callback unchanged.
        callback.onSuccess(o);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), s}, this, changeQuickRedirect, false, 622, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure arguments are forwarded as they are, after the patch check.
        callback.onFailure(i, s);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }
}
