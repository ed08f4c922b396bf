/*
 * Sends roomid, userid and status as a GET to BASE_URL plus SPEAK_DEVICE_PATH. The request is its
 * own listener. Its parse step turns any JSON body into an empty string, and success and failure
 * are forwarded to the callback stored by the super constructor.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeakDeviceRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpeakDeviceRequest(String userId, String roomId, int status, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // status is boxed to an Integer, and its range is not checked here.
        params.put("status", status);
        onGet(ServerConfig.BASE_URL + ServerConfig.SPEAK_DEVICE_PATH, params, this);
    }


    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 773, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Unlike RoomUpdateRequest, this callback is not null-checked, so a null callback
            // throws NullPointerException here.
            callback.onSuccess(data);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 774, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // The body's content is discarded; every parsed response becomes the same empty string.
        return "";
    }

    @Override
    public void onRequestCancel() {
    }
}
