/*
 * Sends the user id, room id and current time as a GET to the assist-down endpoint under
 * ServerConfig.BASE_URL and reports the outcome through a raw CCRequestCallback. The constructor
 * hands the request to the inherited onGet. parseResponse turns the whole JSON body back into text
 * rather than picking out fields, and success or failure goes to callback unchanged.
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

public class AssistDownRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AssistDownRequest(String roomid, String userid, CCRequestCallback cbR) {
        super(cbR);
        // The values are Objects so the Long time can sit beside the String ids.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("roomid", roomid);
        // The millisecond time is sent as a whole number.
        params.put("time", System.currentTimeMillis());
        String url = ServerConfig.BASE_URL + "/api/user/assist/down";
        super.onGet(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseResponse(data);
    }

    public String parseResponse(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 951, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The full body is returned as its JSON text, so a caller gets every field and must parse
        // it again.
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 952, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 953, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false whatever the code, reason or data.
        return false;
    }

    /**
     * Cancellation is not passed to the callback; neither onSuccess nor onFailure runs for it.
     */
    @Override
    public void onRequestCancel() {

    }
}
