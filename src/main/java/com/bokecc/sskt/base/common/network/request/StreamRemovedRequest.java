/*
 * Reports a removed stream to the server. The user, room, stream and live ids, the video_bitrade
 * and audio_bitrade values, the resolution, the current time and a source_type of 0 go as a GET to
 * the stream-remove endpoint under ServerConfig.BASE_URL. No callback is taken, and the
 * constructor hands the request to the inherited onGet. The success and failure methods have empty
 * bodies, so nothing is passed back to a caller.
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

public class StreamRemovedRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StreamRemovedRequest(String roomid, String userid, String streamid, String liveid, int video_bitrade, int audio_bitrade, int resolution) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("roomid", roomid);
        params.put("streamid", streamid);
        params.put("liveid", liveid);
        params.put("video_bitrade", video_bitrade);
        params.put("audio_bitrade", audio_bitrade);
        params.put("resolution", resolution);
        // time is the Long millisecond clock value taken at construction.
        params.put("time", System.currentTimeMillis());
        params.put("source_type", 0);
        String url = ServerConfig.BASE_URL + "/api/atlas/stream/remove";
        super.onGet(url, params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseResponse(data);
    }

    public String parseResponse(JSONObject data) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 944, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The whole body comes back as its JSON text.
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
