/*
 * Fetches a room description from /api/room/room_desc by room id and yields the reply as JSON text
 * rather than as an object. onParserBody delegates to parseBodyToString, which calls
 * JSONObject.toString on the whole body. onRequestSuccess forwards whatever object it receives to
 * the CCRequestCallback<String>. Every listener method and parseBodyToString yield to PatchProxy
 * first.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomDescStringRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomDescStringRequest(String roomId, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        // The key is lowercase roomid, while RoomDescRequest sends roomId to a different path.
        params.put("roomid", roomId);
        this.onGet(ServerConfig.BASE_URL + "/api/room/room_desc", params, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        // Only delegates, so a patch on parseBodyToString also changes what the parse step yields.
        return parseBodyToString(bodyJson);
    }

    /**
     * Public, so the same conversion can be used outside a request; a patched result is cast to
     * String.
     */
    public String parseBodyToString(JSONObject bodyJson) throws Exception {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyJson}, this, changeQuickRedirect, false, 762, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // </editor-fold>
        return bodyJson.toString();
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 763, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    /**
     * Passes the HTTP code and result text through unchanged; callback is not null-checked here.
     */
    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 764, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
