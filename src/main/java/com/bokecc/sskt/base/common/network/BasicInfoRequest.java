/*
 * Reports device and connection details with a POST to a fixed info host that is not built from
 * ServerConfig.BASE_URL. The constructor fills the map and posts it with itself as the listener.
 * It passes no callback to the base class. Both result methods have empty bodies, so neither a
 * success nor a failure leads to any further action from this class.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本信息上报
 */

public class BasicInfoRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasicInfoRequest(String roomId, String userId, String liveId, String nodeIp,
                            String resolution, String bitrate, String system_info, String socketurl,
                            boolean speakers_permission, boolean microphone_permission, String sdkversion, String role) {
        Map<String, Object> map = new HashMap<String, Object>();
        /**业务数据*/
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("liveid", liveId);
        map.put("nodeip", nodeIp);
        // device is always the integer 1 and is not taken from a parameter.
        map.put("device", 1);
        map.put("resolution", resolution);
        map.put("bitrate", bitrate);
        map.put("system_info", system_info);
        map.put("socketurl", socketurl);
        map.put("speakers_permission", speakers_permission);// 是否有扬声器（耳机）权限
        map.put("microphone_permission", microphone_permission); // 是否有麦克风权限
        /**指标数据*/
        map.put("atlas_token", "123456");
        map.put("sdkversion", sdkversion);
        map.put("role", role);
        // The two permission booleans go into the map as Boolean objects; onPost decides how they
        // are encoded.
        this.onPost("http://info.service.example/api/basicinfo/", map, this);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object result) {
        // Returns false for every code without reading any of its arguments.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject bodyJson) {
        return "";
    }

    /**
     * Empty, so a successful report triggers nothing here; failure and cancel below are empty too.
     */
    @Override
    public void onRequestSuccess(Object object) {
    }

    @Override
    public void onRequestFailed(int httpCode, String result) {
    }

    @Override
    public void onRequestCancel() {

    }
}
