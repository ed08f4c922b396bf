/*
 * Builds GET calls to the room server's speak and room-context endpoints and enqueues them at
 * once, handing back the EasyCall so the caller can keep it. Every public method fills a fresh
 * parameter map and passes it through get, which adds a time parameter and asks http() for a
 * client bound to the current ServerConfig.BASE_URL. The client is cached in the singleton and
 * rebuilt only when the base url string changes, so the server can be switched between calls
 * without extra setup.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.network.ServerConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The speak endpoints of the room server (under {@link ServerConfig#BASE_URL}): request, cancel
 * and end speaking, report the speak status, and read the room context. Callbacks run on the main
 * thread; an answer that is not HTTP 2xx arrives as a failure.
 */
public class BarLeyApi {

    /**
     * These paths are relative; http() makes sure the base url ends in "/" before they are used
     * with it.
     */
    static final String SPEAK_REQUEST = "api/user/speak/request";
    static final String SPEAK_CANCEL = "api/user/speak/cancel";
    static final String SPEAK_DOWN = "api/user/speak/down";
    static final String SPEAK_RESULT = "api/user/speak/result";
    static final String ROOM_CONTEXT = "cloudclass-core-api/api/room/room_context";

    private static final BarLeyApi INSTANCE = new BarLeyApi();

    private EasyOKHttp http;
    private String httpBaseUrl;

    private BarLeyApi() {
    }

    public static BarLeyApi getInstance() {
        return INSTANCE;
    }

    /** The client for the current base url (rebuilt when the base url changes). */
    private synchronized EasyOKHttp http() {
        String base = ServerConfig.BASE_URL.endsWith("/") ? ServerConfig.BASE_URL : ServerConfig.BASE_URL + "/";
        // The method is synchronized on the singleton, so two threads cannot both build a client
        // or leave http and httpBaseUrl out of step.
        if (http == null || !base.equals(httpBaseUrl)) {
            http = new EasyOKHttp.Builder().baseUrl(base).build();
            httpBaseUrl = base;
        }
        return http;
    }

    private EasyCall get(String path, Map<String, Object> params, EasyCallback callback) {
        // Every request carries the current time in milliseconds as a string, so two otherwise
        // identical requests still differ in their parameters.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = http().createCall(path, new EasyOptions.OKHttpOptionsBuilder().path(path).params(params).build());
        call.enqueue(callback);
        return call;
    }

    public EasyCall requestSpeak(String roomId, String userId, String customMsg, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // A null message is sent as an empty custommsg rather than left out.
        params.put("custommsg", customMsg == null ? "" : customMsg);
        return get(SPEAK_REQUEST, params, callback);
    }

    public EasyCall cancelLianMai(String userId, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        return get(SPEAK_CANCEL, params, callback);
    }

    /** Ends the user's speaking; the live id is left out when empty. */
    public EasyCall downMai(String userId, String roomId, String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Both null and "" leave liveid out of the request.
        if (liveId != null && liveId.length() > 0) {
            params.put("liveid", liveId);
        }
        return get(SPEAK_DOWN, params, callback);
    }

    /** Reports whether the user's stream is published ("1") or not, with its stream id. */
    public EasyCall updateSpeakStatus(String userId, String roomId, String published, String streamId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("published", published);
        // Only null leaves streamid out; an empty string is still sent.
        if (streamId != null) {
            params.put("streamid", streamId);
        }
        return get(SPEAK_RESULT, params, callback);
    }

    public EasyCall getRoomContext(String roomId, String userId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        return get(ROOM_CONTEXT, params, callback);
    }
}
