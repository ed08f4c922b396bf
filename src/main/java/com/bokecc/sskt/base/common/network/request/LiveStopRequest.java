/*
 * Stops a room's live session by sending the room id and user id as a GET to the live-stop
 * endpoint, then passes the reply, as JSON text, to a raw CCRequestCallback. The constructor hands
 * the request to the inherited onGet. parseResponse keeps the whole body, and the success and
 * failure methods forward to callback without change.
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

public class LiveStopRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveStopRequest(String roomid, String userid, CCRequestCallback cbR) {
        super(cbR);
        // Both values are Strings, so a Map<String, String> is enough here.
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        String url = ServerConfig.BASE_URL + "/api/live/stop";
        super.onGet(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseResponse(data);
    }

    public String parseResponse(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 940, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // No field is picked out: the whole body is returned as its JSON text.
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 941, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 942, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false for any code, reason or data.
        return false;
    }

    /**
     * Cancellation reaches neither onSuccess nor onFailure.
     */
    @Override
    public void onRequestCancel() {

    }
}
