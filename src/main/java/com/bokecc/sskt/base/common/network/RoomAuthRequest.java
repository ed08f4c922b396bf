/*
 * Authenticates a user for a room via GET and yields the session id from the reply. The
 * constructor sends room, user, numeric role, name, password, a fixed client value and custom
 * info. onParserBody reads sessionid, stores it in the inherited token field and returns the same
 * string. onRequestSuccess forwards the object it receives to the CCRequestCallback<String>. The
 * reply key sessionid matches the parameter name JoinRoomRequest and LogoutRequest send.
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
 * 房间鉴权获取Token请求
 */

public class RoomAuthRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomAuthRequest(String roomId, String userId, int role, String userName, String password, String customUserId, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> values = new HashMap<>();
        values.put("roomid", roomId);
        values.put("userid", userId);
        // role is an int here, not the String role of other requests, so it goes into the map as
        // an Integer.
        values.put("role", role);
        values.put("name", userName);
        values.put("password", password);
        // client is always the string "1".
        values.put("client", "1");
        // customUserId is sent under custominfo, not under a user-id key.
        values.put("custominfo", customUserId);
        this.onGet(ServerConfig.BASE_URL + "/api/room/auth", values, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) throws Exception {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyJson}, this, changeQuickRedirect, false, 747, new Class[]{JSONObject.class}, Object.class);
        if (proxyResult.isSupported) {
            // When PatchProxy handles the call, its result is returned and token keeps its
            // previous value.
            return proxyResult.result;
        }
        // </editor-fold>
        token = bodyJson.optString("sessionid");
        return token;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 748, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{httpCode, result}, this, changeQuickRedirect, false, 749, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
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
