/*
 * Fetches storage upload credentials for chat images in a room by GET and delivers them to the
 * callback as a PicToken. The constructor sends the request with itself as the listener.
 * onParserBody copies seven string fields from the JSON body into a new PicToken, which
 * onRequestSuccess forwards, and failures go to onRequestFailed.
 */
package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 阿里OssToken request
 */
public class OssTokenRequest extends CCBaseRequest implements RequestListener {

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int error, String errorMsg) {
        callback.onFailure(error, errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseBody, Object result) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject responseBody) {
        // A null body yields null, and responseCode is left unchanged.
        if (responseBody != null) {
            // optString gives an empty string for any missing key, so the token may hold empty
            // fields.
            String accessid = responseBody.optString("accessid");
            // This local callback is the JSON value, and it hides the callback field inside this
            // block.
            String callback = responseBody.optString("callback");
            String dir = responseBody.optString("dir");
            String expire = responseBody.optString("expire");
            String host = responseBody.optString("host");
            String policy = responseBody.optString("policy");
            String signature = responseBody.optString("signature");

            PicToken picToken = new PicToken();
            picToken.setAccessid(accessid);
            picToken.setCallback(callback);
            picToken.setDir(dir);
            picToken.setExpire(expire);
            picToken.setHost(host);
            picToken.setPolicy(policy);
            picToken.setSignature(signature);
            // Sets the inherited responseCode to 0 only when a token was built.
            responseCode = 0;
            return picToken;
        }
        return null;
    }

    public OssTokenRequest(String userid, String roomid, CCRequestCallback<PicToken> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("roomid", roomid);
        params.put("type", "chatimg");
        onGet(ServerConfig.BASE_URL + "/api/oss/token", params, this);
    }
}
