/*
 * Posts a hand-raise for a user in a room's live session and hands the server's reply JSON
 * straight to the callback. The constructor sends the request with the type fixed to "long_hand"
 * and record set to true. onParserBody returns the body unchanged, onRequestSuccess forwards it,
 * and onRequestFailed forwards code and message. Success and failure each defer to PatchProxy
 * first when changeQuickRedirect supports the call.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class RaiseHandRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The callback is a raw CCRequestCallback, so success delivers the body object with no typed
     * conversion.
     */
    public RaiseHandRequest(String userId, String userName, String roomId, String liveId, CCRequestCallback callback){
        super(callback);
        HashMap<String,Object> requestParams = new HashMap<>();
        requestParams.put("hand_user_id",userId);
        requestParams.put("hand_user_name",userName);
        requestParams.put("room_id",roomId);
        requestParams.put("live_id",liveId);
        requestParams.put("type", "long_hand");
        requestParams.put("record", true);
        // The URL is built from the CCAtlasClient singleton's base URL when the object is created.
        String urlAuthentication = CCAtlasClient.getInstance().getBaseUrl() + "/cloudclass-core-api/api/user/interactive/raiseHand";
        onPost(urlAuthentication, requestParams, this);
    }

    @Override
    public void onRequestSuccess(Object bodyData) {
        if (PatchProxy.proxy(new Object[]{bodyData}, this, changeQuickRedirect, false, 26, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(bodyData);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 27, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject bodyData) throws Exception {
        // There is no parsing or status check: the reply object itself is the result.
        return bodyData;
    }
}
