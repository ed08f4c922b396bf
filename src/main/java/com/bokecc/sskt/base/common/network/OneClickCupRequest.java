/*
 * Posts send_user_id and room_id to the oneClickCup endpoint and returns the parsed reply
 * unchanged. The constructor builds the map and starts the POST with itself as the listener.
 * onRequestSuccess forwards whatever object it receives to the CCRequestCallback<JSONObject>, and
 * onRequestFailed forwards the HTTP code and text. Each listener method returns early when
 * PatchProxy reports the call as supported.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一键奖杯请求
 */

public class OneClickCupRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OneClickCupRequest(String send_user_id, String room_id, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> map = new HashMap<>();
        map.put("send_user_id", send_user_id);
        map.put("room_id", room_id);
        // This path sits under /cloudclass-core-api, and its keys are snake_case (send_user_id,
        // room_id) rather than the joined lowercase of the /api requests.
        this.onPost(ServerConfig.BASE_URL + "/cloudclass-core-api/api/user/interactive/oneClickCup", map, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        // Returning the body itself gives the caller the whole reply, not a chosen field.
        return bodyJson;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 742, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    /**
     * Unlike PptReportRequest, there is no null check on callback here.
     */
    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 743, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
