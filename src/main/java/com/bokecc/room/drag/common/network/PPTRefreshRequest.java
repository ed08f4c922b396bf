/*
 * Reports a PPT refresh as a user-control message. The constructor packs the room and session ids
 * with a nested "message" object built from the caller's values and the PPTRefreshInfo, then posts
 * it. Success and failure are passed straight to the callback.
 */
package com.bokecc.room.drag.common.network;

import android.util.Log;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class PPTRefreshRequest extends CCBaseRequest implements RequestListener {

    public PPTRefreshRequest(PPTRefreshInfo pptInfo, String roomId, String sessionId, String type, String userId,
                             String userName, int success, CCRequestCallback<JSONObject> callback) {
        super(callback);
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            // broadCast is fixed at 2 for every report.
            params.put("broadCast", 2);
            params.put("sessionId", sessionId);
            JSONObject jsonObject = new JSONObject();
            // putOpt skips null values, so a null type, user id or name is left out of the message
            // instead of being sent as null.
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("userId", userId);
            jsonObject.putOpt("userName", userName);
            jsonObject.putOpt("operatorId", pptInfo.getOperatorId());
            jsonObject.putOpt("operatorName", pptInfo.getOperatorName());
            jsonObject.putOpt("userControlId", pptInfo.getUserControlId());
            // Whenever pptInfo has a non-null user name, it replaces the caller's userName written
            // above.
            jsonObject.putOpt("userName", pptInfo.getUserName());
            // put, unlike putOpt, always writes success.
            jsonObject.put("success", success);
            params.put("message", jsonObject);
            onPost("https://api.example/cloudclass-core-api/api/common/user/control", params, this);
        } catch (Exception e) {
            Log.e("CCPPTRefreshRequest", "PPT上报接口，数据异常！");
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object cancelTag) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject response) {
        // responseCode is reset to 0, then the body is passed on unchanged.
        responseCode = 0;
        return response;
    }

    @Override
    public void onRequestFailed(int status, String response) {
        callback.onFailure(status, response);
    }

    @Override
    public void onRequestCancel() {
    }
}
