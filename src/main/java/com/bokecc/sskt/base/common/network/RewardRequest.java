/*
 * Fetches reward data for a room and live session with a GET to a fixed host that is not built
 * from ServerConfig.BASE_URL. The reply is handed back as the parsed JSONObject, so the
 * CCRequestCallback<JSONObject> receives the whole body. Failures arrive as the HTTP code and the
 * result text. Each listener method yields to PatchProxy first and returns early when PatchProxy
 * reports the call as supported.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 奖杯请求
 */

public class RewardRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RewardRequest(String roomId, String liveId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("liveid", liveId);
        // Uses lowercase roomid and liveid, the same keys as the other room requests that take a
        // live id.
        this.onGet("http://reward.service.example/backend/live/reward", map, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        // No field is extracted, so callers read whatever structure the reply has themselves.
        return bodyJson;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 756, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 757, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onFailure(httpCode, result);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        // Returns false regardless of the code, message or result passed in.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
