/*
 * Posts the outcome of a user's publish attempt in a room to a fixed host. It sends the published
 * flag, the error code, message and name, and a send-time timestamp. The parsed body is passed
 * through unchanged. onRequestSuccess calls the callback only when it is non-null. onRequestFailed
 * is empty, so a failed report goes no further.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户上麦结果上报
 */

public class SpeakResultRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpeakResultRequest(String userId, String roomId, int published,int errorCode,String errorMsg,String errorName) {
        // No callback is passed to super: nobody waits for this report's answer.
        Map<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("published", published);
        // 时间戳
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        map.put("errorName", errorName);
        // The host is fixed here, so ServerConfig.BASE_URL does not affect where this report goes.
        this.onPost("https://api.service.example/api/user/speak/result", map, this);
    }

    @Override
    public JSONObject onParserBody(JSONObject bodyJson) {
        return bodyJson;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // <editor-fold defaultstate="collapsed" desc="Robust">
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 758, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // </editor-fold>
        if (callback != null) {
            // Guarded because this constructor supplies no callback; success is forwarded only if
            // one is set.
            callback.onSuccess(object);
        }
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
