/*
 * Logs out a session through a GET whose only parameter is the session id. onParserBody ignores
 * the reply and returns an empty string, and onRequestSuccess forwards whatever object it receives
 * to the CCRequestCallback<String>. A failure reaches the caller as the HTTP code plus the result
 * text. Each listener method yields to PatchProxy first and returns early when PatchProxy reports
 * the call as supported.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 退出登录请求
 */

public class LogoutRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogoutRequest(String sessionId, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> values = new HashMap<>();
        // The key is lowercase sessionid, the same key JoinRoomRequest sends.
        values.put("sessionid", sessionId);
        this.onGet(ServerConfig.BASE_URL + "/api/user/logout", values, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // The body is never read, so no field of the logout reply reaches the caller.
        return "";
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 750, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 751, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onFailure(httpCode, result);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        // Returns false for every code and ignores all three arguments.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
