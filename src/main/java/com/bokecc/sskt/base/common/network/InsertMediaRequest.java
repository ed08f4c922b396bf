/*
 * Posts a media-insert event to the server and hands the raw JSON reply to the callback; the
 * constructor maps its arguments onto the server's field names and sends at once.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插入媒体接口
 */
public class InsertMediaRequest extends CCBaseRequest implements RequestListener {

	@Override
	public Object onParserBody(JSONObject jsonObject) throws Exception {
		return jsonObject;
	}

	public InsertMediaRequest(String roomId, String userId, int key, long pagecur, int pagenum, String sessionId, long time, String videoId, int videoTime, int operationType, CCRequestCallback<JSONObject> callback) {
		super(callback);

		Map<String, Object> params = new HashMap<>();
		// Several keys differ from the argument names: userId goes out as "src", key as
		// "media_type", pagecur as "current_time", pagenum as "status", sessionId as "filename"
		// and videoId as "mediaid".
		params.put("roomid", roomId);
		params.put("src", userId);
		params.put("media_type", key);
		params.put("current_time", pagecur);
		params.put("status", pagenum);
		params.put("filename", sessionId);
		params.put("time", time);
		params.put("mediaid", videoId);
		// "type" is only added when videoTime is 0, so when present its value is always 0; any
		// other videoTime leaves the key out.
		if(videoTime == 0){
			params.put("type", videoTime);
		}
		params.put("insertMediaType", operationType);

		onPost(ServerConfig.BASE_URL + "/api/v1/serve/insert_media", params, this);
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
