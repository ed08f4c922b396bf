/*
 * Updates a room over the network: the constructor sends a GET to ApiPaths.BASE_URL plus the room
 * update path, using the given map as parameters and itself as listener. Success and failure are
 * passed on to the callback handed to the superclass. Cancellation reaches no one, and the
 * response body is passed through unchanged.
 */
package com.bokecc.sskt.base.chat;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.CCApiClient.ApiPaths;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Map;

import org.json.JSONObject;

public class RoomUpdateRequest extends CCBaseRequest implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomUpdateRequest(Map map, CCRequestCallback callback) {
        super(callback);
        // The request is sent during construction, so creating the object is enough to start the
        // call.
        onGet(ApiPaths.BASE_URL + "/own//api/room/update",map,this);
    }

    @Override
    public void onRequestSuccess(Object object) {
        // When the proxy result reports isSupported, the callback below is skipped.
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 649, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback is the inherited field, not declared in this class; it receives the object the
        // listener delivered.
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int i, String s) {
        if (PatchProxy.proxy(new Object[]{i, s}, this, changeQuickRedirect, false, 650, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the failure code and message to the callback unchanged.
        callback.onFailure(i,s);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        return jsonObject;
    }
}
