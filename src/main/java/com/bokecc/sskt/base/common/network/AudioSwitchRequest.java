/*
 * Sends a GET that switches one user's audio or video permission in a room. The constructor builds
 * the query map and starts the request with itself as the listener, and the listener methods below
 * receive the outcome. onParserBody ignores the body and returns an empty string, and
 * onRequestSuccess forwards the object it receives to the callback given to super. Each listener
 * method first offers the call to PatchProxy and returns early when PatchProxy reports it as
 * supported.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开启、关闭音频或视频请求
 */

public class AudioSwitchRequest extends CCBaseRequest implements RequestListener {
    /**
     * Static, so every instance shares it; each PatchProxy.proxy call below receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AudioSwitchRequest(String roomId, String userId, String liveId, boolean isAudio,
                              String value, String role, String operator, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("liveid", liveId);
        // The flag picks which permission value applies to: isAudio true sends
        // changed=allow_audio, and false sends changed=allow_video.
        map.put("changed", isAudio ? "allow_audio" : "allow_video");
        map.put("value", value);
        map.put("role", role);
        map.put("operator", operator);
        // Starts the request only after every parameter is in the map, so later map changes are
        // not part of this call.
        this.onGet(ServerConfig.BASE_URL + "/api/user/audio/switch", map, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        // The reply body is not read, so a successful switch carries no server data to the caller.
        return "";
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 752, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 753, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onFailure(httpCode, result);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
