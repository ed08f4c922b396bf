/*
 * Stand-in for the live, replay and VOD clouds of the CC (bokecc) SDKs, which cannot be had. It
 * answers the calls the SDK code in this tree makes (com.bokecc.sdk.mobile.live.DWLive and
 * replay.DWLiveReplay logins, the replay's chat and Q&A data, the VOD play info of
 * com.bokecc.sdk.mobile.play.DWIjkMediaPlayer) with the JSON shapes the SDK's own parsers read
 * (TemplateInfo, RoomInfo, ReplayStaticChatMsg, ReplayStaticQAMsg, VideoCopy).
 *
 * It is served under "/live/" by StandInServer's HTTP server (StandInServer.start mounts it), so
 * the SDK's host settings (live.host, vod.host) name the same "http://127.0.0.1:PORT" as gold.host.
 * Its rooms, records and videos come from the "liveCloud" section of the seed file. A login is let
 * in only with what the backend's api/play/loadPlayData handed out ({@link #handOut}): the room id,
 * the CC account (userid = liveAccount) and the viewer token (= the material's studentCode), and for
 * a replay also the record id. A login hands out a session key; the replay data and the VOD play
 * info are given only for a live session key. Refusals answer {"result":"FAIL","errorMsg":...}.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveCloud {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static JsonObject data = new JsonObject();
    /** What loadPlayData handed out: catalogue items (with their material). */
    private static final List<JsonObject> GRANTS = new ArrayList<>();
    /** Session key -> the record id (replay) or room id (live) it was given for. */
    private static final Map<String, String> SESSIONS = new HashMap<>();

    private LiveCloud() {
    }

    /** Serves the cloud under /live/ on the given server, with the "liveCloud" section of seed. */
    public static synchronized void mount(HttpServer http, File seed) throws IOException {
        JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data = all.has("liveCloud") ? all.getAsJsonObject("liveCloud") : new JsonObject();
        GRANTS.clear();
        SESSIONS.clear();
        http.createContext("/live/", LiveCloud::exchange);
    }

    /** Called by the backend's api/play/loadPlayData with the catalogue item it hands out. */
    public static synchronized void handOut(JsonObject catalogItem) {
        if (catalogItem.has("material") && catalogItem.get("material").isJsonObject()) {
            if (!GRANTS.contains(catalogItem)) {
                GRANTS.add(catalogItem.deepCopy());
            }
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = ex.getRequestURI().getPath().substring("/live/".length());
        if (path.startsWith("media/") && path.endsWith(".m3u8")) {
            media(ex, path.substring("media/".length(), path.length() - ".m3u8".length()));
            return;
        }
        JsonElement reply;
        int status = 200;
        synchronized (LiveCloud.class) {
            switch (path) {
                case "api/room/login":
                    reply = liveLogin(q);
                    break;
                case "api/replay/login":
                    reply = replayLogin(q, ex.getRequestHeaders().getFirst("Host"));
                    break;
                case "api/replay/chat":
                    reply = replayData(q, "chats");
                    break;
                case "api/replay/qa":
                    reply = replayData(q, "qas");
                    break;
                case "api/vod/playinfo":
                    reply = vodPlayInfo(q, ex.getRequestHeaders().getFirst("Host"));
                    break;
                default:
                    status = 404;
                    reply = fail("no such endpoint: " + path);
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------ live

    private static JsonObject liveLogin(Map<String, String> q) {
        JsonObject room = find("rooms", "roomId", q.get("roomid"));
        if (room == null) {
            return fail("直播间不存在");
        }
        if (granted(q, null) == null) {
            return fail("观看凭证无效");
        }
        String key = session(q.get("roomid"));
        JsonObject datas = new JsonObject();
        datas.add("template", room.get("template"));
        JsonObject r = new JsonObject();
        r.addProperty("id", str(room, "roomId"));
        r.addProperty("name", str(room, "name"));
        r.addProperty("desc", str(room, "desc"));
        r.addProperty("privateChat", str(room, "privateChat"));
        datas.add("room", r);
        datas.add("viewer", viewer(q, key));
        JsonObject live = new JsonObject();
        live.addProperty("publishing", room.has("publishing") && room.get("publishing").getAsBoolean());
        live.addProperty("startTime", str(room, "startTime"));
        datas.add("live", live);
        return ok(datas);
    }

    // ------------------------------------------------------------ replay

    private static JsonObject replayLogin(Map<String, String> q, String host) {
        JsonObject record = find("records", "recordId", q.get("recordid"));
        if (record == null || !str(record, "roomId").equals(q.get("roomid"))) {
            return fail("回放不存在");
        }
        if (granted(q, q.get("recordid")) == null) {
            return fail("观看凭证无效");
        }
        JsonObject room = find("rooms", "roomId", str(record, "roomId"));
        String key = session(str(record, "recordId"));
        JsonObject datas = new JsonObject();
        datas.add("template", room == null ? new JsonObject() : room.get("template"));
        datas.add("viewer", viewer(q, key));
        datas.addProperty("sessionToken", key);
        datas.addProperty("playUrl", "http://" + host + "/live/media/" + str(record, "recordId") + ".m3u8");
        return ok(datas);
    }

    /** The chats or Q&A of a record, as the JSON array the SDK's parsers read. */
    private static JsonElement replayData(Map<String, String> q, String kind) {
        String recordId = SESSIONS.get(String.valueOf(q.get("sessiontoken")));
        if (recordId == null || !recordId.equals(q.get("recordid"))) {
            return fail("未登录");
        }
        JsonObject record = find("records", "recordId", recordId);
        return record.has(kind) ? record.get(kind) : new JsonArray();
    }

    /** The media of a record or video: an HLS playlist of its length (the stand-in has no picture, so no segments). */
    private static void media(HttpExchange ex, String recordId) throws IOException {
        JsonObject record;
        synchronized (LiveCloud.class) {
            record = find("records", "recordId", recordId);
            record = record != null ? record : find("videos", "videoId", recordId);
        }
        byte[] body = record == null ? new byte[0] : ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:"
                + str(record, "durationSeconds") + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        ex.sendResponseHeaders(record == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------ VOD

    /** The copies of a video of the account, {"video":[{"quality","desp","copy":[{"playurl","priority"}]}]}. */
    private static JsonObject vodPlayInfo(Map<String, String> q, String host) {
        JsonObject account = find("vodAccounts", "userId", q.get("userid"));
        if (account == null || !str(account, "apiKey").equals(q.get("apikey"))) {
            return fail("账号不匹配");
        }
        JsonObject video = find("videos", "videoId", q.get("videoid"));
        if (video == null || !str(video, "userId").equals(q.get("userid"))) {
            return fail("视频不存在");
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("videoId", str(video, "videoId"));
        datas.addProperty("title", str(video, "title"));
        JsonArray copies = video.has("copies") ? video.getAsJsonArray("copies").deepCopy() : new JsonArray();
        for (JsonElement c : copies) {
            for (JsonElement u : c.getAsJsonObject().has("copy") ? c.getAsJsonObject().getAsJsonArray("copy") : new JsonArray()) {
                // a copy of this cloud's own media is named by its path under /live/
                if (!str(u.getAsJsonObject(), "playurl").startsWith("http")) {
                    u.getAsJsonObject().addProperty("playurl", "http://" + host + "/live/" + str(u.getAsJsonObject(), "playurl"));
                }
            }
        }
        datas.add("video", copies);
        return ok(datas);
    }

    // ------------------------------------------------------------ helpers

    /** The handed-out item whose material matches room, account and token (and record, if given). */
    private static JsonObject granted(Map<String, String> q, String recordId) {
        for (JsonObject item : GRANTS) {
            JsonObject m = item.getAsJsonObject("material");
            if (str(m, "roomId").equals(q.get("roomid")) && str(m, "liveAccount").equals(q.get("userid"))
                    && !str(m, "studentCode").isEmpty() && str(m, "studentCode").equals(q.get("viewertoken"))
                    && (recordId == null || recordId.equals(str(item, "recordid")))) {
                return item;
            }
        }
        return null;
    }

    private static String session(String scope) {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }
        SESSIONS.put(key.toString(), scope);
        return key.toString();
    }

    private static JsonObject viewer(Map<String, String> q, String key) {
        JsonObject v = new JsonObject();
        v.addProperty("id", "viewer-" + key.substring(0, 8));
        v.addProperty("name", q.containsKey("viewername") ? q.get("viewername") : "");
        v.addProperty("key", key);
        return v;
    }

    private static JsonObject find(String list, String field, String value) {
        if (value == null || !data.has(list)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject ok(JsonObject datas) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "OK");
        r.add("datas", datas);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("result", "FAIL");
        r.addProperty("errorMsg", message);
        return r;
    }
}
