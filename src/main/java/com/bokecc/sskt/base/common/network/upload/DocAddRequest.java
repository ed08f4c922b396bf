/*
 * Asks the server, by GET, to register a document with a given name and size for a room and
 * account, and hands the returned upload URL to the callback. The constructor sends the request
 * with itself as the listener, and onParserBody turns the JSON body into the URL string that
 * onRequestSuccess forwards.
 */
package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资料上传 request
 */
public class DocAddRequest extends CCBaseRequest implements RequestListener {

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
        // A null body yields null as the result.
        String upload_url = null;
        if (responseBody != null) {
            // optString gives an empty string, not null, when upload_url is missing.
            upload_url = responseBody.optString("upload_url");
        }
        return upload_url;
    }

    public DocAddRequest(String userid, String roomid, String displayname, long doc_size, CCRequestCallback<String> callback) {
        super(callback);
        // The values are Objects so that doc_size can stay a long.
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomid);
        params.put("account_id", userid);
        params.put("doc_name", displayname);
        params.put("doc_size", doc_size);
        onGet(ServerConfig.BASE_URL + "/api/v1/serve/doc/add", params, this);
    }
}
