/*
 * Reports a stream break for a user in a room by POST to /api/atlas/stream/break and yields the
 * reply as JSON text. onParserBody delegates to parseBodyToString, which serializes the whole body
 * with JSONObject.toString. onRequestSuccess forwards whatever object it receives to the
 * CCRequestCallback<String>, and failures arrive as the HTTP code and result text. Every listener
 * method and parseBodyToString yield to PatchProxy first.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 流中断请求
 */

public class StreamBreakRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StreamBreakRequest(String userId, String roomId, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        // Sent by POST, unlike most requests on ServerConfig.BASE_URL here, which use GET.
        this.onPost(ServerConfig.BASE_URL + "/api/atlas/stream/break", map, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        return parseBodyToString(bodyJson);
    }

    /**
     * Unlike the method of the same name in RoomDescStringRequest, this one declares no checked
     * exception.
     */
    public String parseBodyToString(JSONObject bodyJson) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyJson}, this, changeQuickRedirect, false, 744, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            // A patched result replaces the serialized body; the cast assumes it is a String.
            return (String) proxyResult.result;
        }
        // </editor-fold>
        return bodyJson.toString();
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 745, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 746, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onFailure(httpCode, result);
    }

    /**
     * Returns false for every code without reading its arguments.
     */
    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
