/*
 * Requests a room's play information by GET, sending accountId, roomId and a types string. The
 * reply JSONObject is passed through unchanged, and onRequestSuccess forwards it to the
 * CCRequestCallback<JSONObject>. onParserBody narrows its return type to JSONObject, which the
 * Object return of the interface method allows. Both result methods return early when PatchProxy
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
 * 房间播放点播信息请求
 */

public class RoomPlayRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomPlayRequest(String accountId, String roomId, String types, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> values = new HashMap<>();
        values.put("accountId", accountId);
        values.put("roomId", roomId);
        // types is sent exactly as given; this class neither checks nor splits it.
        values.put("types", types);
        this.onGet(ServerConfig.BASE_URL + "/cloudclass-core-api/api/room/play", values, this);
    }

    @Override
    public JSONObject onParserBody(JSONObject bodyJson) {
        // Declares no exception, since returning the body cannot fail.
        return bodyJson;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 765, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    /**
     * The caller gets the raw HTTP code and result text.
     */
    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 766, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
