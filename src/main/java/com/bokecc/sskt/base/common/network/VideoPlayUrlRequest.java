/*
 * Asks the server for a video's playback URL. The constructor sends a GET with the account, video
 * and media type, and onParserBody reduces the reply to the "app_playurl" string. Success and
 * failure are forwarded to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频播放地址获取接口
 */
public class VideoPlayUrlRequest extends CCBaseRequest implements RequestListener {

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parsePlayUrl(jsonObject);
    }

    public VideoPlayUrlRequest(String accountId, String videoId, int mediaType, CCRequestCallback<String> callback) {
        super(callback);

        Map<String, Object> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("video_id", videoId);
        params.put("media_type", mediaType);

        onGet(ServerConfig.BASE_URL + "/api/v1/serve/video/playurl", params, this);
    }

    public String parsePlayUrl(JSONObject jsonObject) throws Exception {
        // optString returns "" when "app_playurl" is missing, so the callback can receive an empty
        // string rather than null.
        return jsonObject.optString("app_playurl");
    }

    @Override
    public void onRequestSuccess(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public void onRequestFailed(int i, String s) {
        callback.onFailure(i, s);
    }
    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
