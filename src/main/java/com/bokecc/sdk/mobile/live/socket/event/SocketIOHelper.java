/*
 * Builds socket.io client options and the HTTP or HTTPS addresses for live and replay connections.
 * The host is looked up in an authorization JSON object under a key the caller supplies, and both
 * URL builders return null when that key is absent. The query parameters sessionid, platform=2 and
 * terminal=1 are joined by HttpUtil.createQueryString from a HashMap, whose iteration order is not
 * fixed.
 */
package com.bokecc.sdk.mobile.live.socket.event;

import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import io.socket.client.IO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocketIOHelper {
    private static final String TAG = "SocketIOHelper";

    /**
     * Public so callers can use the same reconnect limit that createSocketOptions sets.
     */
    public static final int RECONNECTION_ATTEMPTS = 5;
    /**
     * 5000 ms, given to IO.Options.timeout as five seconds.
     */
    private static final long TIMEOUT_MS = 5000L;

    public static IO.Options createSocketOptions() {
        IO.Options option = new IO.Options();
        // In the socket.io client, forceNew gives each socket its own manager instead of reusing a
        // cached one for the same host.
        option.forceNew = true;
        option.reconnectionAttempts = RECONNECTION_ATTEMPTS;
        option.reconnection = true;
        option.timeout = TIMEOUT_MS;
        return option;
    }

    public static String buildReplayUrl(JSONObject authorizeInfo, String baseUrl, boolean isHTTPS,String defaultHost, String roomId) throws JSONException {
        StringBuilder tmp = new StringBuilder();

        // The host is read from authorizeInfo under the key named by defaultHost, so callers
        // choose which host entry to use.
        if (authorizeInfo.has(defaultHost)) {
            String host = authorizeInfo.getString(defaultHost);
            if (isHTTPS) {
                tmp.append("https://").append(host);
            } else {
                tmp.append("http://").append(host);
            }
        } else {
            return null;
        }

        tmp.append("/").append("replay?").append("roomid=").append(roomId).append("&");

        Map<String, String> params = new HashMap<String, String>();

        params.put("sessionid", baseUrl);
        params.put("platform", "2");
        params.put("terminal", "1");

        String paramStr = HttpUtil.createQueryString(params);

        tmp.append(paramStr);

        return tmp.toString();
    }
    
    public static String buildUrl(JSONObject authorizeInfo, Viewer viewer, 
            boolean isHTTPS,String defaultHost, String realPath) throws JSONException {
        StringBuilder tmp = new StringBuilder();
        
        if (authorizeInfo.has(defaultHost)) {
            String host = authorizeInfo.getString(defaultHost);
            if (isHTTPS) {
                tmp.append("https://").append(host);
            } else {
                tmp.append("http://").append(host);
            }
        } else {
            return null;
        }
        
        tmp.append("/").append(realPath);
        
        Map<String, String> params = new HashMap<String, String>();
        
        // A null viewer sends an empty sessionid instead of failing.
        params.put("sessionid", viewer == null ? "" : viewer.getKey());
        params.put("platform", "2");
        params.put("terminal", "1");
        
        String paramStr = HttpUtil.createQueryString(params);
        
        // Unlike the replay URL, "?" is added here, directly after realPath.
        tmp.append("?").append(paramStr);
        
        return tmp.toString();
    }

}
