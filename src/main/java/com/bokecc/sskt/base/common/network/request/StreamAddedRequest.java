/*
 * Reports a newly added stream to the server. The user, room, stream and live ids, the video and
 * audio bitrates, the resolution, the current time and a source_type of 0 go as a GET to the
 * stream-added endpoint under ServerConfig.BASE_URL. The constructor takes no callback and passes
 * the request straight to the inherited onGet. onRequestSuccess and onRequestFailed have empty
 * bodies, so no result or error reaches a caller from this class.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StreamAddedRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StreamAddedRequest(String roomId, String userId, String streamId, String liveId, int videoBitrate, int audioBitrate, int resolution){

        Map<String, Object> params = new HashMap<>();
        params.put("userid",userId);
        params.put("roomid",roomId);
        params.put("streamid", streamId);
        params.put("liveid", liveId);
        params.put("video_bitrate", videoBitrate);
        params.put("audio_bitrate", audioBitrate);
        params.put("resolution", resolution);
        params.put("time", System.currentTimeMillis());
        // source_type is fixed at 0 for every request built here.
        params.put("source_type", 0);
        String url = ServerConfig.BASE_URL + "/api/atlas/stream/added";
        super.onGet(url, params, this);
    }


    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseResponse(data);
    }

    public String parseResponse(JSONObject data){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 943, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The body is returned whole as its JSON text.
        return data.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {

    }

    @Override
    public void onRequestFailed(int code, String msg) {

    }

    @Override
    public boolean onHandleCode(int code, String reason, Object data) {
        // Returns false for every code.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
