/*
 * Sends the room id and user id as a GET to the switch-stop endpoint, then hands the reply, as
 * JSON text, to a raw CCRequestCallback. The constructor alone passes the request to the inherited
 * onGet. parseResponse keeps the whole body, and the success and failure methods forward their
 * arguments to callback as received.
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

public class SwitchStopRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchStopRequest(String roomid, String userid, CCRequestCallback cbR) {
        super(cbR);
        // Object values are used here although both entries are Strings.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        String url = ServerConfig.BASE_URL + "/api/live/switch_stop";
        super.onGet(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseResponse(data);
    }

    public String parseResponse(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 948, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The whole body is returned as JSON text, so callers parse out any fields they need.
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 949, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 950, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false for every code, reason and data.
        return false;
    }

    /**
     * Cancellation reaches neither onSuccess nor onFailure.
     */
    @Override
    public void onRequestCancel() {

    }
}
