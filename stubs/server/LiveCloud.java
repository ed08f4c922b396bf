/*
 * Stand-in for the live, replay and VOD clouds of the CC (bokecc) SDKs, which cannot be had. It
 * answers the calls the SDK code in this tree makes (com.bokecc.sdk.mobile.live.DWLive and
 * replay.DWLiveReplay logins, the replay's chat and Q&A data, the VOD play info of
 * com.bokecc.sdk.mobile.play.DWIjkMediaPlayer) with the JSON shapes the SDK's own parsers read
 * (TemplateInfo, RoomInfo, ReplayStaticChatMsg, ReplayStaticQAMsg, VideoCopy).
 *
 * It is served under "/live/" by StandInServer's HTTP server (StandInServer.start mounts it), so
 * the SDK's host settings (live.host, vod.host) name the same "http://127.0.0.1:PORT" as gold.host.
 * Its rooms, records, VOD accounts and videos come from the "liveCloud" section of the seed file. A login is let
 * in only with what the backend's api/play/loadPlayData handed out ({@link #handOut}): the room id,
 * the CC account (userid = liveAccount) and the viewer token (= the material's studentCode), and for
 * a replay also the record id. A login hands out a session key; the replay data are given only for a
 * live session key. The VOD play info is given only to an account of "vodAccounts" (userid and its
 * apikey, as the app's VideoSDKHelper is configured) and only for that account's "videos" (the lessons'
 * video codes). Refusals answer {"result":"FAIL","errorMsg":...}.
 * A live login also names the room's stream (/live/stream/ROOM.m3u8 while it publishes; like the
 * replay's media address it is only named; a video's playlist, media/VIDEO.m3u8, is served for a lesson
 * handed out, its segments summing to the lesson's videoDuration, with no segments behind it) and its
 * socket.io server (netty-socketio, when on the class path): there a viewer's chat and questions
 * reach everyone in the room, and the page the teacher shows ({@link #changePage}) reaches the viewers.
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
        startRoomSockets(http.getAddress().getPort());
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
        StandInServer.parse(ex.getRequestURI().getRawQuery(), q);
        String path = ex.getRequestURI().getPath().substring("/live/".length());
        if (path.startsWith("doc/")) {
            pageImage(ex, path);
            return;
        }
        if (path.startsWith("media/")) {
            playlist(ex, path);
            return;
        }
        JsonElement reply;
        int status = 200;
        synchronized (LiveCloud.class) {
            switch (path) {
                case "api/room/login":
                    reply = liveLogin(q, ex.getRequestHeaders().getFirst("Host"));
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
                case "api/replay/maininfo":
                    reply = replayDocument(q);
                    break;
                case "api/vod/playinfo":
                    reply = vodPlayInfo(q, ex.getRequestHeaders().getFirst("Host"));
                    break;
                default:
                    status = 404;
                    reply = fail("no such endpoint: " + path);
            }
        }
        StandInServer.send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------ live

    private static JsonObject liveLogin(Map<String, String> q, String host) {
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
        VIEWERS.put(key, datas.getAsJsonObject("viewer"));
        JsonObject live = new JsonObject();
        live.addProperty("publishing", room.has("publishing") && room.get("publishing").getAsBoolean());
        live.addProperty("startTime", str(room, "startTime"));
        if (live.get("publishing").getAsBoolean()) {
            live.addProperty("playUrl", "http://" + host + "/live/stream/" + str(room, "roomId") + ".m3u8");
        }
        datas.add("live", live);
        JsonObject chat = new JsonObject();
        chat.addProperty("host", "127.0.0.1:" + socketPort);
        datas.add("chat", chat);
        return ok(datas);
    }


    // ------------------------------------------------------------ live room: stream, chat, Q&A, document

    /** Session key -> the viewer a live login handed out. */
    private static final Map<String, JsonObject> VIEWERS = new HashMap<>();
    /** Room id -> the index (in the room's "pages") of the page the teacher shows. */
    private static final Map<String, Integer> PAGE_SHOWN = new HashMap<>();
    private static Object socketServer;
    private static int socketPort = -1;
    private static int httpPort;

    /**
     * The teacher turns the room's document to the page with index pageIndex of the room's "pages":
     * the viewers in the room get it as page_change. False when the room has no such page.
     */
    public static synchronized boolean changePage(String roomId, int pageIndex) {
        JsonObject room = find("rooms", "roomId", roomId);
        if (room == null || !room.has("pages") || pageIndex < 0 || pageIndex >= room.getAsJsonArray("pages").size()) {
            return false;
        }
        PAGE_SHOWN.put(roomId, pageIndex);
        emit(roomId, null, "page_change", GSON.toJson(page(room)));
        return true;
    }

    /**
     * A replay's document for a live replay session: the room's pages and the record's page
     * changes ({"time", "docId", "pageNum"}), each with the address of its image, and broadcasts.
     */
    private static JsonObject replayDocument(Map<String, String> q) {
        String recordId = SESSIONS.get(String.valueOf(q.get("sessiontoken")));
        if (recordId == null || !recordId.equals(q.get("recordid"))) {
            return fail("未登录");
        }
        JsonObject record = find("records", "recordId", recordId);
        JsonObject room = find("rooms", "roomId", str(record, "roomId"));
        JsonArray pages = new JsonArray();
        for (JsonElement p : room != null && room.has("pages") ? room.getAsJsonArray("pages") : new JsonArray()) {
            pages.add(withImage(p.getAsJsonObject()));
        }
        JsonArray changes = new JsonArray();
        for (JsonElement c : record.has("pageChanges") ? record.getAsJsonArray("pageChanges") : new JsonArray()) {
            changes.add(withImage(c.getAsJsonObject()));
        }
        JsonObject datas = new JsonObject();
        datas.add("pages", pages);
        datas.add("pageChanges", changes);
        datas.add("broadcasts", record.has("broadcasts") ? record.get("broadcasts") : new JsonArray());
        return ok(datas);
    }

    /** The page the room shows, with the address of its image on this cloud. */
    private static JsonObject page(JsonObject room) {
        return withImage(room.getAsJsonArray("pages").get(PAGE_SHOWN.getOrDefault(str(room, "roomId"), 0)).getAsJsonObject());
    }

    /** A copy of a page (or page change) with the address of its image on this cloud. */
    private static JsonObject withImage(JsonObject page) {
        JsonObject copy = page.deepCopy();
        copy.addProperty("url", "http://127.0.0.1:" + httpPort + "/live/doc/" + str(copy, "docId") + "/" + str(copy, "pageNum") + ".png");
        return copy;
    }

    /** The document's page images (a plain page with a band of the page's colour). */
    private static void pageImage(HttpExchange ex, String path) throws IOException {
        byte[] body = new byte[0];
        synchronized (LiveCloud.class) {
            String[] parts = path.split("/");
            for (JsonElement r : data.has("rooms") && parts.length == 3 ? data.getAsJsonArray("rooms") : new JsonArray()) {
                for (JsonElement p : r.getAsJsonObject().has("pages") ? r.getAsJsonObject().getAsJsonArray("pages") : new JsonArray()) {
                    if (str(p.getAsJsonObject(), "docId").equals(parts[1]) && (str(p.getAsJsonObject(), "pageNum") + ".png").equals(parts[2])) {
                        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
                        java.awt.Graphics2D g = image.createGraphics();
                        g.setColor(java.awt.Color.WHITE);
                        g.fillRect(0, 0, 320, 180);
                        g.setColor(java.awt.Color.decode(str(p.getAsJsonObject(), "color").isEmpty() ? "#2F80ED" : str(p.getAsJsonObject(), "color")));
                        g.fillRect(0, 0, 320, 30);
                        g.dispose();
                        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                        javax.imageio.ImageIO.write(image, "png", png);
                        body = png.toByteArray();
                    }
                }
            }
        }
        StandInServer.send(ex, body.length == 0 ? 404 : 200, "image/png", body);
    }

    /**
     * The rooms' socket.io server (netty-socketio when it is on the class path, reached by
     * reflection so this file builds without it). A viewer connects with the session key of its live
     * login ("sessionid"), is put in its room and gets the page the room shows; its chat_message and
     * question go to everyone in the room (as the SDK's ChatHandler and InteractionHandler read
     * them), with its name from the login.
     */
    private static void startRoomSockets(int cloudPort) {
        httpPort = cloudPort;
        VIEWERS.clear();
        PAGE_SHOWN.clear();
        try {
            if (socketServer != null) {
                socketServer.getClass().getMethod("stop").invoke(socketServer);
                socketServer = null;
            }
            Class<?> configType = Class.forName("com.corundumstudio.socketio.Configuration");
            Object config = configType.getConstructor().newInstance();
            java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
            int port = free.getLocalPort();
            free.close();
            configType.getMethod("setHostname", String.class).invoke(config, "127.0.0.1");
            configType.getMethod("setPort", int.class).invoke(config, port);
            Object server = Class.forName("com.corundumstudio.socketio.SocketIOServer").getConstructor(configType).newInstance(config);
            Class<?> listeners = Class.forName("com.corundumstudio.socketio.listener.ClientListeners");
            listeners.getMethod("addConnectListener", Class.forName("com.corundumstudio.socketio.listener.ConnectListener"))
                    .invoke(server, listener("ConnectListener", args -> connected(args[0])));
            for (final String event : new String[]{"chat_message", "question"}) {
                listeners.getMethod("addEventListener", String.class, Class.class, Class.forName("com.corundumstudio.socketio.listener.DataListener"))
                        .invoke(server, event, String.class, listener("DataListener", args -> said(event, args[0], String.valueOf(args[1]))));
            }
            server.getClass().getMethod("start").invoke(server);
            socketServer = server;
            socketPort = port;
        } catch (ClassNotFoundException e) {
            // netty-socketio not on the class path: no chat, Q&A or page changes
        } catch (Exception e) {
            System.err.println("LiveCloud: room sockets not started: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    private interface Handler {
        void handle(Object[] args) throws Exception;
    }

    private static Object listener(String type, final Handler handler) throws ClassNotFoundException {
        Class<?> listenerType = Class.forName("com.corundumstudio.socketio.listener." + type);
        return java.lang.reflect.Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("on")) {
                        synchronized (LiveCloud.class) {
                            handler.handle(args);
                        }
                        return null;
                    }
                    return "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                            : "equals".equals(method.getName()) ? proxy == args[0] : type;
                });
    }

    /** The session key a client connected with. */
    private static String keyOf(Object client) throws Exception {
        Object handshake = client.getClass().getMethod("getHandshakeData").invoke(client);
        return (String) handshake.getClass().getMethod("getSingleUrlParam", String.class).invoke(handshake, "sessionid");
    }

    private static void connected(Object client) throws Exception {
        String key = keyOf(client);
        JsonObject room = key == null || !VIEWERS.containsKey(key) ? null : find("rooms", "roomId", SESSIONS.get(key));
        if (room == null) {
            client.getClass().getMethod("disconnect").invoke(client);
            return;
        }
        client.getClass().getMethod("joinRoom", String.class).invoke(client, str(room, "roomId"));
        if (room.has("pages")) {
            emit(null, client, "page_change", GSON.toJson(page(room)));
        }
    }

    private static void said(String event, Object client, String text) throws Exception {
        String key = keyOf(client);
        JsonObject viewer = key == null ? null : VIEWERS.get(key);
        if (viewer == null) {
            return;
        }
        JsonObject sent = new JsonParser().parse(text).getAsJsonObject();
        JsonObject out = new JsonObject();
        if ("chat_message".equals(event)) {
            out.addProperty("userid", str(viewer, "id"));
            out.addProperty("username", str(viewer, "name"));
            out.addProperty("msg", str(sent, "msg"));
            out.addProperty("time", new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date()));
        } else {
            JsonObject value = new JsonObject();
            value.addProperty("id", "q" + System.nanoTime());
            value.addProperty("userId", str(viewer, "id"));
            value.addProperty("userName", str(viewer, "name"));
            value.addProperty("content", str(sent.has("value") ? sent.getAsJsonObject("value") : sent, "content"));
            value.addProperty("isPublish", 1);
            out.add("value", value);
        }
        emit(SESSIONS.get(key), null, event, GSON.toJson(out));
    }

    /** Sends event with text to everyone in the room roomId, or to the one client. */
    private static void emit(String roomId, Object client, String event, String text) {
        try {
            Object to = client;
            if (to == null && socketServer != null) {
                to = socketServer.getClass().getMethod("getRoomOperations", String.class).invoke(socketServer, roomId);
            }
            if (to != null) {
                Class.forName("com.corundumstudio.socketio.ClientOperations").getMethod("sendEvent", String.class, Object[].class)
                        .invoke(to, event, new Object[]{text});
            }
        } catch (Exception e) {
            System.err.println("LiveCloud: " + event + " not sent: " + e);
        }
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

    /** The HLS playlist of a handed-out lesson's video: 10 s segments summing to the lesson's videoDuration. */
    private static void playlist(HttpExchange ex, String path) throws IOException {
        StringBuilder m3u8 = new StringBuilder();
        synchronized (LiveCloud.class) {
            for (JsonObject item : GRANTS) {
                String id = str(item.getAsJsonObject("material"), "videoCode");
                if (m3u8.length() == 0 && item.has("videoDuration") && path.equals("media/" + id + ".m3u8")) {
                    m3u8.append("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
                    for (int s = 0, n = item.get("videoDuration").getAsInt(); s < n; s += 10) {
                        m3u8.append("#EXTINF:").append(Math.min(10, n - s)).append(",\n").append(id).append('-').append(s / 10).append(".ts\n");
                    }
                    m3u8.append("#EXT-X-ENDLIST\n");
                }
            }
        }
        StandInServer.send(ex, m3u8.length() == 0 ? 404 : 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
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
