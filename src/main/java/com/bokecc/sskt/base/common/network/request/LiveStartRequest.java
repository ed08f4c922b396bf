/*
 * Starts a live session for a room by sending the room id, user id, a record flag and optional
 * callback data as a GET to the live-start endpoint, then hands the liveId string from the reply
 * to the callback. Construction alone passes the request to the inherited onGet. onParserBody
 * calls parseLiveId, and the success and failure methods forward to callback.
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

public class LiveStartRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveStartRequest(String roomid, String userid, int isRecord, String callbackData, CCRequestCallback cbR) {
        super(cbR);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        // isRecord is stored as an int and is not turned into text here.
        params.put("isrecord", isRecord);
        // A null callbackData leaves the key out of the map rather than storing a null value.
        if (callbackData != null) {
            params.put("callbackData", callbackData);
        }
        String url = ServerConfig.BASE_URL + "/api/live/start";
        super.onGet(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseLiveId(data);
    }


    public String parseLiveId(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 937, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // optString gives an empty string when liveId is missing; for example, a body of {} yields
        // "" instead of an exception.
        return  data.optString("liveId");
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 938, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 939, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false for every code, so no code is handled here.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
