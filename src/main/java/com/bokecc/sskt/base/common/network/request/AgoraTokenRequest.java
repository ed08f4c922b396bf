/*
 * Posts a room id, a user id and a numeric uid to the room token endpoint under
 * ServerConfig.BASE_URL, then hands the token string from the reply to a
 * CCRequestCallback<String>. Building the object is what passes the request to the inherited
 * onPost. The JSON body goes through onParserBody to parseToken, and onRequestSuccess and
 * onRequestFailed pass results on to callback.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AgoraTokenRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AgoraTokenRequest(String roomId, String userId, int uid, CCRequestCallback<String> cbR) {
        super(cbR);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The uid is sent as text; for example, 42 becomes "42".
        params.put("uid", "" + uid);
        String url = ServerConfig.BASE_URL + "/api/v1/serve/room/ago/token";
        super.onPost(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseToken(data);
    }

    public String parseToken(JSONObject data) throws Exception {
        // When PatchProxy.proxy reports isSupported, its result replaces the token lookup below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 931, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // getString throws a JSONException when the key is absent, so a reply without a token
        // fails parsing instead of giving an empty string.
        return data.getString("token");
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 932, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 933, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false for every input, so no code gets handling of its own here.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
