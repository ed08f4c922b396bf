package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in of the classroom cloud the CC classroom SDK (com.bokecc.sskt.base, com.bokecc.common,
 * com.bokecc.ccrobust) talks to: its HTTP APIs, its MQTT broker, its socket.io server and the
 * Robust patch server. Point the SDK at it with the ClassroomHost settings:
 * <pre>
 *   int port = ClassroomCloud.start(0);
 *   System.setProperty("classroom.host", "http://127.0.0.1:" + port);
 *   // when served: classroom.mqtt = ClassroomCloud.mqttUri(), classroom.socket = ClassroomCloud.socketUrl()
 * </pre>
 * HTTP (JDK httpserver, 127.0.0.1) answers the calls of the join path with the shapes the SDK's
 * parsers read: room desc (CCRoomInfo), room config (RoomConfigRequest), detect
 * (ParseUtil.parseRoomDomain), room auth (RoomAuthRequest), room join (ParseUtil.parseLogin), the
 * MQTT token (MqttTokenInfo), the IM address (AbstractImClient), and the patch list (empty: "no
 * patches"); besides, the live state (LiveStatRequest), a raised hand (RaiseHandRequest: the user
 * goes into the room's hand-up queue), a user setting change (ChangeUserSettingRequest), the
 * report of a publish (InteractResultRequest: room_context carries the user's stream, on the mic),
 * the mic given, invited or taken back (CertainSpeakRequest, InviteSpeakRequest, PrespeakRequest,
 * DownSpeakRequest, AssistDownRequest: room_context carries the user's speak status), the
 * interactive token (InteractiveTokenRequest) and the dice of a roll-dice activity
 * (RollDiceRequest, RollDiceResultRequest); the room's teacher or
 * assistant starts and ends its class (LiveStartRequest, LiveStopRequest: the room gets start_live,
 * end_live). Each room holds one document of two pages: the document library lists it
 * (DocListRequest), the live class shows it at the page the teacher last turned to
 * (GetAllDialogRequest), and its page pictures are served (/image/roomId/docId/page.jpg). Any
 * other path answers 404. One room is served per room id asked; the role of a session is the one
 * given at auth. A room's class is not started until its teacher starts it or a test calls
 * {@link #setLive}.
 *
 * The socket.io server keeps who is in each room: a client that connects to the room's namespace
 * with the sessionid of its auth joins the room, and every change (a join, a leave, a raised hand,
 * a changed setting) goes to the room as room_context (ParseUtil.parseRoomContext); a raised hand
 * also goes out as raise_hands. It relays a chat_message to its room and keeps it in the room's
 * chat log (/api/view/info); a private_chat goes only to its addressee (and back to its sender as
 * private_chat_self); what a teacher or assistant starts (start_rollcall, room_timer,
 * dice_status, page_change) goes to the room, and so does a student's
 * answer_rollcall (with the student of the socket); a reply_vote is kept with the vote
 * ({@link #voteAnswers}).
 *
 * The MQTT broker (io.moquette:moquette-broker) and the socket.io server
 * (com.corundumstudio.socketio:netty-socketio) are started only when those libraries are on the
 * class path; they are reached by reflection so that this file builds without them. Without them
 * {@link #mqttUri()} and {@link #socketUrl()} are null and only HTTP is served.
 */
public final class ClassroomCloud {

    private static final String HOST = "127.0.0.1";
    private static final Gson GSON = new Gson();
    private static final java.util.concurrent.ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ClassroomCloud-later");
        t.setDaemon(true);
        return t;
    });

    private static HttpServer http;
    private static java.util.concurrent.ExecutorService httpThreads;
    private static Object broker;
    private static int mqttPort = -1;
    private static Object socketServer;
    private static int socketPort = -1;
    /** session id -> {role name, user id, room id, user name}. */
    private static final Map<String, String[]> SESSIONS = new ConcurrentHashMap<>();
    /** room id -> start time (ms) of the rooms whose class the teacher has started. */
    private static final Map<String, Long> LIVE = new ConcurrentHashMap<>();
    /** room id -> the chat messages relayed in it. */
    private static final Map<String, List<Object>> CHAT_LOG = new ConcurrentHashMap<>();
    private static final Set<String> NAMESPACES = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** room id -> session id -> the user of that session connected to the room's namespace. */
    private static final Map<String, Map<String, Member>> ONLINE = new ConcurrentHashMap<>();
    /** room id -> the users (ids) whose hand is up, in the order they raised it. */
    private static final Map<String, List<String>> HAND_UPS = new ConcurrentHashMap<>();
    /** room id -> user id -> the settings changed for the user (ChangeUserSettingRequest). */
    private static final Map<String, Map<String, Map<String, Object>>> SETTINGS = new ConcurrentHashMap<>();
    /** room id -> the sequence number of its last room_context. */
    private static final Map<String, Integer> SEQ = new ConcurrentHashMap<>();
    /** room id + "/" + vote id -> user id -> the options the user answered. */
    private static final Map<String, Map<String, Object>> VOTES = new ConcurrentHashMap<>();
    /** room id -> the page of the room's document the teacher turned to (page_change). */
    private static final Map<String, Integer> PAGES = new ConcurrentHashMap<>();
    /** The document each room holds: its id, name and number of pages. */
    private static final String DOC_ID = "doc-1";
    private static final String DOC_NAME = "护理查房.pptx";
    private static final int DOC_PAGES = 2;
    /** interactive token -> the session it was given to. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** roll-dice activity id -> the dice thrown in it. */
    private static final Map<String, List<Object>> DICE = new ConcurrentHashMap<>();
    /** room id -> the media the teacher has inserted in the room, as the join answer gives it. */
    private static final Map<String, Map<String, Object>> MEDIA = new ConcurrentHashMap<>();

    private ClassroomCloud() {
    }

    /** Starts the cloud on 127.0.0.1:port (0 picks a free port); returns the bound HTTP port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        httpThreads = Executors.newCachedThreadPool();
        http.setExecutor(httpThreads);
        http.start();
        startBroker();
        startSocketServer();
        return http.getAddress().getPort();
    }

    /** Stops every server started by {@link #start(int)}. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            httpThreads.shutdownNow();
            httpThreads = null;
        }
        if (broker != null) {
            call(broker, "stopServer");
            broker = null;
            mqttPort = -1;
        }
        if (socketServer != null) {
            call(socketServer, "stop");
            socketServer = null;
            socketPort = -1;
        }
        SESSIONS.clear();
        NAMESPACES.clear();
        CHAT_LOG.clear();
        LIVE.clear();
        ONLINE.clear();
        HAND_UPS.clear();
        SETTINGS.clear();
        SEQ.clear();
        VOTES.clear();
        PAGES.clear();
        TOKENS.clear();
        DICE.clear();
        MEDIA.clear();
    }

    /** Test hook: the teacher starts (true) or ends the class of the room; joins then find it live or not. */
    public static void setLive(String roomId, boolean live) {
        if (live) {
            LIVE.put(roomId, System.currentTimeMillis());
        } else {
            LIVE.remove(roomId);
        }
    }

    /** Test hook: the teacher has inserted a video in the room, and it plays (status "1"). */
    public static void setVideo(String roomId, String src, String filename) {
        MEDIA.put(roomId, map("video", map("status", "1", "src", src, "filename", filename, "mediaid", "media-" + roomId, "insertMediaType", 0)));
    }

    /** The users (ids) whose hand is up in the room, in the order they raised it. */
    public static List<String> handUps(String roomId) {
        List<String> queue = HAND_UPS.get(roomId);
        return queue == null ? new ArrayList<String>() : new ArrayList<>(queue);
    }

    /** user id -> the options a user answered to the vote in the room (the voteOption sent, as JSON text). */
    public static Map<String, Object> voteAnswers(String roomId, String voteId) {
        Map<String, Object> answers = VOTES.get(roomId + "/" + voteId);
        return answers == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(answers);
    }

    /** The dice thrown in a roll-dice activity ({userId, userName, dicePoint} each), in the order thrown. */
    public static List<Object> dice(String activityId) {
        List<Object> dice = DICE.get(activityId);
        return dice == null ? new ArrayList<Object>() : new ArrayList<>(dice);
    }

    /** The broker URI ("tcp://127.0.0.1:N") for classroom.mqtt, or null when no broker runs. */
    public static synchronized String mqttUri() {
        return broker == null ? null : "tcp://" + HOST + ":" + mqttPort;
    }

    /** The socket.io base ("http://127.0.0.1:N") for classroom.socket, or null when none runs. */
    public static synchronized String socketUrl() {
        return socketServer == null ? null : "http://" + HOST + ":" + socketPort;
    }

    /**
     * Sends a socket.io event (e.g. "chat_message" with its JSON text) to the clients of the room's
     * namespace; false when no socket.io server runs.
     */
    public static boolean emit(String roomId, String event, Object... data) {
        Object server = socketServer;
        if (server == null) {
            return false;
        }
        try {
            Object namespace = server.getClass().getMethod("getNamespace", String.class)
                    .invoke(server, "/" + roomId);
            if (namespace == null) {
                return false;
            }
            Object ops = Class.forName("com.corundumstudio.socketio.SocketIONamespace")
                    .getMethod("getBroadcastOperations").invoke(namespace);
            Class.forName("com.corundumstudio.socketio.ClientOperations")
                    .getMethod("sendEvent", String.class, Object[].class).invoke(ops, event, data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- HTTP ----

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(readBody(exchange)));
        java.util.regex.Matcher image = java.util.regex.Pattern.compile(".*/image/[^/]+/" + DOC_ID + "/(\\d+)\\.jpg").matcher(path);
        if (image.matches() && Integer.parseInt(image.group(1)) < DOC_PAGES) {
            // a page of the room's document: a plain picture of its own colour
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(1280, 720, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = picture.createGraphics();
            g.setColor(Integer.parseInt(image.group(1)) == 0 ? new java.awt.Color(0xDCEBFA) : new java.awt.Color(0xE3F5DC));
            g.fillRect(0, 0, 1280, 720);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "jpg", jpeg);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, jpeg.size());
            try (OutputStream out = exchange.getResponseBody()) {
                jpeg.writeTo(out);
            }
            return;
        }
        Object body;
        try {
            body = route(path, q, exchange);
        } catch (RuntimeException e) {
            body = fail(e.toString());
        }
        int status = body == null ? 404 : 200;
        byte[] bytes = GSON.toJson(body == null ? fail("not found: " + path) : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Object route(String path, Map<String, String> q, HttpExchange exchange) {
        if (path.endsWith("/api/room/desc") || path.endsWith("/api/room/room_desc")) {
            String roomId = value(q, "roomId", value(q, "classNo", "room"));
            addNamespace(roomId);
            return ok(map("room", map("name", "Classroom " + roomId, "desc", "Stand-in classroom",
                    "talker_authtype", 0, "inspector_authtype", 0)));
        }
        if (path.endsWith("/api/room/config")) {
            addNamespace(value(q, "roomId", "room"));
            return ok(map(
                    "operate_settings", map("assistCamera", 0, "assistCameraAngle", "0"),
                    "version_info", map("version_check", 0, "update_desc", ""),
                    "practice_info", map("status", 0, "room_practicing_status", 0),
                    "interactive_info", map("dice_activity_id", "", "dice_activity_status", 0),
                    "private_chat", 1, "question_answer", 1, "whiteboard_type", 0, "group_status", 0,
                    // the condition to go on the mic: 1, the camera (a room's preview starts with the camera)
                    "wheat_condition", 1, "assistant_stealth", 0, "in_out_sound", 0));
        }
        if (path.endsWith("/api/detect")) {
            Map<String, Object> m = ok(new ArrayList<Object>());
            m.put("abroad", 0);
            return m;
        }
        if (path.endsWith("/api/room/auth")) {
            String userId = value(q, "userid", "user");
            String roomId = value(q, "roomid", "room");
            String session = "session-" + Math.abs((roomId + "/" + userId).hashCode()) + "-" + SESSIONS.size();
            SESSIONS.put(session, new String[]{roleName(value(q, "role", "1")), userId, roomId, value(q, "name", userId)});
            addNamespace(roomId);
            return ok(map("sessionid", session));
        }
        if (path.endsWith("/api/room/join")) {
            return ok(join(value(q, "sessionid", "")));
        }
        if (path.endsWith("/api/basic/mqtt/token")) {
            String roomId = value(q, "room_id", "room");
            return map("status", 0, "data", map("mqtt_server", HOST,
                    "token", map("to_backend", "hdb/backend/" + roomId, "to_frontend", "hdb/frontend/" + roomId,
                            "username", "classroom", "password", "classroom"),
                    "im_token", "im-" + roomId));
        }
        if (path.endsWith("/api/v1/w/im-url")) {
            return map("master", HOST + ":" + (socketPort > 0 ? socketPort : 0), "groupId", "group-1");
        }
        if (path.endsWith("/api/documents/live/infos")) {
            // the documents shown in the live class (GetAllDialogRequest reads data.data.docs): the
            // room's document, shown whole, and the page the teacher turned to (doc_latest_pages)
            String roomId = value(q, "roomId", "room");
            Map<String, Object> docDone = map("type", "docDone", "operation", "enlarge", "rid", DOC_ID, "mode", 0,
                    "data", map("display", 3, "pptDisplay", 0, "position", map("left", 0, "top", 0, "width", 1, "height", 1, "zIndex", 1)));
            int page = PAGES.getOrDefault(roomId, 0);
            return ok(map("data", map("docs", Arrays.asList(map("action", "dom_operate_message", "time", 6, "value", docDone)),
                    "doc_latest_pages", Arrays.asList(map("docid", DOC_ID, "fileName", DOC_NAME, "page", page, "pageTitle", DOC_NAME,
                            "totalPage", DOC_PAGES, "url", pageUrl(exchange, roomId, page), "mode", 0, "useSDK", true)))));
        }
        if (path.endsWith("/api/v1/serve/doc/auth/list")) {
            // the document library (DocListRequest): the room's document, converted (status 1)
            String roomId = value(q, "room_id", "room");
            String pageUrl = pageUrl(exchange, roomId, 0);
            return ok(map("docs", Arrays.asList(map("id", DOC_ID, "name", DOC_NAME, "status", 1, "useSDK", 1, "pageSize", DOC_PAGES,
                    "mode", 0, "roomId", roomId, "size", 2048)), "picDomain", pageUrl.substring(0, pageUrl.indexOf("/image/")),
                    "current", 1, "total", 1));
        }
        if (path.endsWith("/api/view/info")) {
            // the room's chat log (ChatHistoryRequest): the messages relayed so far, oldest first
            List<Object> log = CHAT_LOG.get(value(q, "roomid", "room"));
            Map<String, Object> m = map("success", true, "datas", map("meta",
                    map("chatLog", log == null ? new ArrayList<Object>() : new ArrayList<Object>(log))));
            return m;
        }
        if (path.endsWith("/api/patch/infos")) {
            // the patch server: no patches
            return ok(new ArrayList<Object>());
        }
        if (path.endsWith("/api/live/stat")) {
            // LiveStatRequest: whether the class is started, and the live id, beside the result
            // (parseStartBean reads the answer's fields and its result)
            String roomId = value(q, "roomid", "room");
            return map("result", "OK", "started", LIVE.containsKey(roomId), "liveid", "live-" + roomId);
        }
        if (path.endsWith("/api/live/start") || path.endsWith("/api/live/stop")) {
            // LiveStartRequest, LiveStopRequest: the room's teacher or assistant starts or ends the
            // class, and the room is told (start_live, end_live)
            String roomId = value(q, "roomid", "room");
            if (!hasSession(roomId, value(q, "userid", ""), "presenter", "assistant")) {
                return fail("only the room's teacher or assistant starts or ends its class");
            }
            boolean start = path.endsWith("/start");
            setLive(roomId, start);
            emit(roomId, start ? "start_live" : "end_live", GSON.toJson(map("roomid", roomId, "liveid", "live-" + roomId)));
            try {
                // the room hears of the start or end before the starter's or ender's answer: the SDK
                // passes over a start_live or end_live that comes after its own answer, and the
                // starter joins the channel on start_live, the ender's room resets on end_live
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return ok(map("liveId", "live-" + roomId));
        }
        if (path.endsWith("/api/user/interactive/raiseHand")) {
            return raiseHand(value(q, "room_id", ""), value(q, "hand_user_id", ""));
        }
        if (path.endsWith("/api/user/switch_user_setting/change")) {
            // ChangeUserSettingRequest: the user's setting changes and the room is told
            String roomId = value(q, "roomId", "");
            String userId = value(q, "userId", "");
            if (!hasSession(roomId, userId)) {
                return fail("user " + userId + " is not in room " + roomId);
            }
            SETTINGS.computeIfAbsent(roomId, k -> new ConcurrentHashMap<String, Map<String, Object>>())
                    .computeIfAbsent(userId, k -> new ConcurrentHashMap<String, Object>())
                    .put(value(q, "changeType", ""), value(q, "changeValue", ""));
            pushRoomContext(roomId);
            return ok(map("changeType", value(q, "changeType", ""), "changeValue", value(q, "changeValue", "")));
        }
        if (path.endsWith("/api/user/speak/result")) {
            // InteractResultRequest: the user's publish ("published" 1, its stream) or its end, which
            // the room is told (room_context: the user's streamId, status 3, publishTime)
            String roomId = value(q, "roomid", "");
            Member m = member(roomId, value(q, "userid", ""));
            if (m == null) {
                return fail("user " + value(q, "userid", "") + " is not in room " + roomId);
            }
            boolean published = "1".equals(value(q, "published", ""));
            m.streamId = published ? value(q, "streamid", "") : "";
            m.publishTime = published ? String.valueOf(System.currentTimeMillis()) : "";
            m.status = published ? 3 : 0;
            pushRoomContext(roomId);
            return ok(new LinkedHashMap<String, Object>());
        }
        if (path.endsWith("/api/user/speak/certain") || path.endsWith("/api/user/speak/invite")) {
            // CertainSpeakRequest, InviteSpeakRequest: the room's teacher or assistant (presenter)
            // gives the talker the mic (status 2, going on it; its raised hand is taken) or invites
            // it (status 4), and the room is told (room_context)
            String roomId = value(q, "roomid", "");
            if (!hasSession(roomId, value(q, "presenter", ""), "presenter", "assistant")) {
                return fail("only the room's teacher or assistant gives the mic");
            }
            boolean certain = path.endsWith("/certain");
            if (certain && HAND_UPS.get(roomId) != null) {
                HAND_UPS.get(roomId).remove(value(q, "talker", ""));
            }
            return speakStatus(roomId, value(q, "talker", ""), certain ? 2 : 4);
        }
        if (path.endsWith("/api/user/speak/prespeak")) {
            // PrespeakRequest: a teacher or assistant goes on the mic (status 2)
            return speakStatus(value(q, "roomid", ""), value(q, "userid", ""), 2);
        }
        if (path.endsWith("/api/user/speak/down") || path.endsWith("/api/user/assist/down")) {
            // DownSpeakRequest, AssistDownRequest: the user leaves the mic (status 0, no stream)
            return speakStatus(value(q, "roomid", ""), value(q, "userid", ""), 0);
        }
        if (path.endsWith("/api/interactive/token")) {
            // InteractiveTokenRequest: a token for the session (sent as "sessionId")
            String session = value(q, "sessionId", "");
            if (!SESSIONS.containsKey(session)) {
                return fail("unknown session");
            }
            String token = "itk-" + java.util.UUID.randomUUID();
            TOKENS.put(token, session);
            return ok(map("token", token));
        }
        if (path.endsWith("/api/activity_result/roll_dice")) {
            return rollDice(exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("interactiveServerToken"), q);
        }
        return null;
    }

    /** Whether the user logged in to the room (/api/room/auth), in one of the roles when roles are given. */
    private static boolean hasSession(String roomId, String userId, String... roles) {
        for (String[] s : SESSIONS.values()) {
            if (s[1].equals(userId) && s[2].equals(roomId) && (roles.length == 0 || Arrays.asList(roles).contains(s[0]))) {
                return true;
            }
        }
        return false;
    }

    /** RaiseHandRequest: the user goes to the end of the room's hand-up queue (once), and the room is told. */
    private static Object raiseHand(String roomId, String userId) {
        if (member(roomId, userId) == null) {
            return fail("user " + userId + " is not in room " + roomId);
        }
        if (!LIVE.containsKey(roomId)) {
            return fail("the class has not started");
        }
        List<String> queue = HAND_UPS.computeIfAbsent(roomId, k -> Collections.synchronizedList(new ArrayList<String>()));
        synchronized (queue) {
            if (!queue.contains(userId)) {
                queue.add(userId);
            }
        }
        emit(roomId, "raise_hands", GSON.toJson(map("hand_user_id", userId)));
        pushRoomContext(roomId);
        return ok(map("hand_user_id", userId, "rank", queue.indexOf(userId) + 1));
    }

    /** The user's speak status in the room (0 off the mic, 2 going on it, 4 invited) once the class started; 0 ends its stream; the room is told. */
    private static Object speakStatus(String roomId, String userId, int status) {
        Member m = member(roomId, userId);
        if (m == null) {
            return fail("user " + userId + " is not in room " + roomId);
        }
        if (!LIVE.containsKey(roomId)) {
            return fail("the class has not started");
        }
        m.status = status;
        if (status == 0) {
            m.streamId = "";
            m.publishTime = "";
        }
        pushRoomContext(roomId);
        return ok(map("userid", userId, "status", status));
    }

    /**
     * The dice of a roll-dice activity: a POST throws one for the user of the token, a GET lists
     * them; diceType 2 (roll) while that user has not thrown yet, else 1 (watch).
     */
    private static Object rollDice(String method, String token, Map<String, String> q) {
        String[] s = token == null || !TOKENS.containsKey(token) ? null : SESSIONS.get(TOKENS.get(token));
        if (s == null) {
            return fail("bad interactive token");
        }
        List<Object> dice = DICE.computeIfAbsent(value(q, "activityId", ""), k -> Collections.synchronizedList(new ArrayList<Object>()));
        if ("POST".equals(method)) {
            dice.add(map("userId", s[1], "userName", s[3], "dicePoint", Integer.parseInt(value(q, "dicePoint", "0"))));
        }
        boolean thrown = false;
        synchronized (dice) {
            for (Object d : dice) {
                thrown |= s[1].equals(((Map<?, ?>) d).get("userId"));
            }
            return ok(map("diceType", thrown ? 1 : 2, "diceLists", new ArrayList<Object>(dice)));
        }
    }

    /** The join answer (ParseUtil.parseLogin) of a session from /api/room/auth. */
    private static Map<String, Object> join(String session) {
        String[] s = SESSIONS.get(session);
        if (s == null) {
            s = new String[]{"talker", "user", "room", "user"};
        }
        String roomId = s[2];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chart_server", Arrays.asList(socketPort > 0 ? "http://" + HOST + ":" + socketPort : "http://" + HOST));
        m.put("doc_server", new ArrayList<Object>());
        m.put("service_platform", 6);
        Long started = LIVE.get(roomId);
        // the user's TRTC id, "user-type" (TrtcLiveCloudListener.onUserEnter): 0, its camera
        m.put("live", map("status", started == null ? 0 : 1, "id", "live-" + roomId, "last", 0,
                "startTime", started == null ? null : String.valueOf(started),
                "trtc_appid", 1, "trtc_user_sig", "sig", "trtc_user_id", s[1] + "-0"));
        m.put("user", map("name", s[3], "id", s[1], "uid", "1001", "role", s[0], "sessionid", session, "roomid", roomId));
        m.put("warm_video", new LinkedHashMap<String, Object>());
        m.put("media", MEDIA.containsKey(roomId) ? MEDIA.get(roomId) : new LinkedHashMap<String, Object>());
        m.put("name", "Classroom " + roomId);
        m.put("desc", "Stand-in classroom");
        m.put("allow_chat", true);
        m.put("class_type", 1);
        m.put("max_streams", 6);
        m.put("mq_token", Arrays.asList(HOST, "mq-" + roomId));
        m.put("big_room", 0);
        // no room timer runs (last -1); a missing room_timer would leave the timer's last time 0, which starts it
        m.put("room_timer", map("last", -1, "start_time", 0));
        return m;
    }

    /** The address of a page's image of the room's document: picDomain/image/roomId/docId/page.jpg on this host. */
    private static String pageUrl(HttpExchange exchange, String roomId, int page) {
        return "http://" + HOST + ":" + exchange.getLocalAddress().getPort() + "/image/" + roomId + "/" + DOC_ID + "/" + page + ".jpg";
    }

    /** The numeric roles of RoomAuthRequest to the role names the join answer carries. */
    private static String roleName(String role) {
        switch (role) {
            case "0": return "presenter";
            case "3": return "inspector";
            case "4": return "assistant";
            case "7": return "aul";
            case "8": return "aum";
            case "9": return "auh";
            default: return "talker";
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "OK");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "FAIL");
        m.put("error_msg", message);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private static String value(Map<String, String> q, String key, String fallback) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // only form bodies carry parameters; another body is read and not parsed
        return type != null && type.contains("x-www-form-urlencoded") ? bytes.toString("UTF-8") : null;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                m.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
        return m;
    }

    // ---- MQTT broker and socket.io server, when their libraries are served ----

    private static void startBroker() {
        try {
            Class<?> type = Class.forName("io.moquette.broker.Server");
            int port = freePort();
            Properties p = new Properties();
            p.setProperty("host", HOST);
            p.setProperty("port", String.valueOf(port));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            Object server = type.getConstructor().newInstance();
            type.getMethod("startServer", Properties.class).invoke(server, p);
            broker = server;
            mqttPort = port;
        } catch (ClassNotFoundException e) {
            // moquette not on the class path: no broker
        } catch (Exception e) {
            System.err.println("ClassroomCloud: MQTT broker not started: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    private static void startSocketServer() {
        try {
            Class<?> configType = Class.forName("com.corundumstudio.socketio.Configuration");
            Class<?> serverType = Class.forName("com.corundumstudio.socketio.SocketIOServer");
            int port = freePort();
            Object config = configType.getConstructor().newInstance();
            configType.getMethod("setHostname", String.class).invoke(config, HOST);
            configType.getMethod("setPort", int.class).invoke(config, port);
            Object server = serverType.getConstructor(configType).newInstance(config);
            serverType.getMethod("start").invoke(server);
            socketServer = server;
            socketPort = port;
            List<String> pending = new ArrayList<>(NAMESPACES);
            NAMESPACES.clear();
            for (String roomId : pending) {
                addNamespace(roomId);
            }
        } catch (ClassNotFoundException e) {
            // netty-socketio not on the class path: no socket.io server
        } catch (Exception e) {
            System.err.println("ClassroomCloud: socket.io server not started: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /** The chat socket of a room connects to the namespace "/roomId" (CCAtlasClient.buildChatUrl). */
    private static synchronized void addNamespace(String roomId) {
        if (socketServer == null || !NAMESPACES.add(roomId)) {
            return;
        }
        try {
            Object namespace = socketServer.getClass().getMethod("addNamespace", String.class).invoke(socketServer, "/" + roomId);
            listen(namespace, roomId);
        } catch (Exception e) {
            NAMESPACES.remove(roomId);
        }
    }

    /** A user connected to a room's namespace: the session's user, its platform, when it joined, its published stream. */
    private static final class Member {
        final String session;
        final String[] user;
        final String platform;
        final long joinTime = System.currentTimeMillis();
        int sockets;
        volatile String streamId = "";
        volatile String publishTime = "";
        /** The speak status: 0 off the mic, 2 going on it, 3 on it (published), 4 invited. */
        volatile int status;

        Member(String session, String[] user, String platform) {
            this.session = session;
            this.user = user;
            this.platform = platform;
        }
    }

    /** What a room's socket does with an event a client sends: the sender's session and the data. */
    private interface SocketHandler {
        void handle(Object client, String session, String[] user, Object data) throws Exception;
    }

    /** The user (id) of the room when connected to it, else null. */
    private static Member member(String roomId, String userId) {
        for (Member m : members(roomId)) {
            if (m.user[1].equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /** The users connected to the room, in the order they joined. */
    private static List<Member> members(String roomId) {
        Map<String, Member> members = ONLINE.get(roomId);
        if (members == null) {
            return new ArrayList<>();
        }
        synchronized (members) {
            return new ArrayList<>(members.values());
        }
    }

    /**
     * The room_context of a room (ParseUtil.parseRoomContext): the users connected, their settings
     * (a raised hand, the settings changed), with the next sequence number.
     */
    private static void pushRoomContext(String roomId) {
        synchronized (SEQ) {
            pushRoomContextLocked(roomId);
        }
    }

    private static void pushRoomContextLocked(String roomId) {
        List<Object> users = new ArrayList<>();
        Map<String, Object> settings = new LinkedHashMap<>();
        List<String> queue = handUps(roomId);
        for (Member m : members(roomId)) {
            users.add(map("id", m.user[1], "uid", m.user[1], "name", m.user[3], "role", m.user[0], "ip", HOST,
                    "streamId", m.streamId, "platform", m.platform, "status", m.status, "requestTime", "", "publishTime", m.publishTime,
                    "socketId", m.session, "joinTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new java.util.Date(m.joinTime))));
            Map<String, Object> setting = map("allow_chat", true, "allow_video", true, "allow_audio", true,
                    "allow_draw", false, "allow_trigger", false, "allow_assistant", false, "allow_share", 0,
                    "camera_angle", "0", "device_status", "", "hand_up", queue.contains(m.user[1]));
            Map<String, Map<String, Object>> changed = SETTINGS.get(roomId);
            if (changed != null && changed.get(m.user[1]) != null) {
                setting.putAll(changed.get(m.user[1]));
            }
            settings.put(m.user[1], setting);
        }
        int seq = SEQ.merge(roomId, 1, Integer::sum);
        emit(roomId, "room_context", GSON.toJson(map("roomId", roomId, "userCount", users.size(),
                "time", System.currentTimeMillis(), "usersSeq", seq, "settingSeq", seq, "onlineUsers", users,
                "userSettings", settings, "roomSettings", map("allow_question", true))));
    }

    /**
     * The room's socket: who connects and leaves, and the events its clients send (the sender is
     * the session of the socket's "sessionid", never what the data says).
     */
    private static void listen(final Object namespace, final String roomId) throws Exception {
        onConnection(namespace, "addConnectListener", "com.corundumstudio.socketio.listener.ConnectListener", new SocketHandler() {
            @Override
            public void handle(Object client, String session, String[] user, Object data) {
                Member m = ONLINE.computeIfAbsent(roomId, k -> Collections.synchronizedMap(new LinkedHashMap<String, Member>()))
                        .computeIfAbsent(session, k -> new Member(session, user, value(urlParams(client), "platform", "1")));
                synchronized (m) {
                    m.sockets++;
                }
                // netty-socketio calls this before it answers the client's connect, and
                // socket.io-client 1.0.0 hands an event that came before that answer to its
                // listener with the event's name as the first argument: the room hears of the
                // join once the answer is out
                LATER.schedule(() -> pushRoomContext(roomId), 200, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        });
        onConnection(namespace, "addDisconnectListener", "com.corundumstudio.socketio.listener.DisconnectListener", new SocketHandler() {
            @Override
            public void handle(Object client, String session, String[] user, Object data) {
                Map<String, Member> members = ONLINE.get(roomId);
                Member m = members == null ? null : members.get(session);
                if (m == null) {
                    return;
                }
                synchronized (m) {
                    if (--m.sockets > 0) {
                        return;
                    }
                }
                members.remove(session);
                if (member(roomId, user[1]) == null && HAND_UPS.get(roomId) != null) {
                    HAND_UPS.get(roomId).remove(user[1]);
                }
                pushRoomContext(roomId);
            }
        });
        // a chat_message (its text) goes to every client of the room with the sender and the time
        on(namespace, "chat_message", new SocketHandler() {
            @Override
            public void handle(Object client, String session, String[] s, Object data) {
                Map<String, Object> message = map("userid", s[1], "username", s[3], "userrole", s[0],
                        "msg", String.valueOf(data), "time", String.valueOf(System.currentTimeMillis() / 1000));
                CHAT_LOG.computeIfAbsent(s[2], k -> Collections.synchronizedList(new ArrayList<Object>())).add(message);
                emit(roomId, "chat_message", GSON.toJson(message));
            }
        });
        // a private_chat goes to the clients of its addressee only, and back to its sender
        on(namespace, "private_chat", new SocketHandler() {
            @Override
            public void handle(Object client, String session, String[] s, Object data) throws Exception {
                com.google.gson.JsonObject sent = json(data);
                Member to = member(roomId, text(sent, "touserid"));
                if (to == null) {
                    return;
                }
                String message = GSON.toJson(map("fromuserid", s[1], "fromusername", s[3], "userrole", s[0],
                        "touserid", to.user[1], "tousername", to.user[3], "msg", text(sent, "msg"),
                        "time", text(sent, "time")));
                for (Object other : (Iterable<?>) Class.forName("com.corundumstudio.socketio.SocketIONamespace")
                        .getMethod("getAllClients").invoke(namespace)) {
                    if (to.session.equals(sessionOf(other))) {
                        send(other, "private_chat", message);
                    }
                }
                send(client, "private_chat_self", message);
            }
        });
        // what the teacher or assistant starts goes to the room as sent: a roll call, the timer
        // ({start_time, last}), the dice ({status, activityId, type, userName}) and the page of the
        // document ({value: {docid, page, ...}}), which the room keeps for who joins later
        for (final String event : new String[]{"start_rollcall", "room_timer", "dice_status", "page_change"}) {
            on(namespace, event, new SocketHandler() {
                @Override
                public void handle(Object client, String session, String[] s, Object data) {
                    if ("presenter".equals(s[0]) || "assistant".equals(s[0])) {
                        com.google.gson.JsonObject page = event.equals("page_change") ? json(data).getAsJsonObject("value") : null;
                        if (page != null && DOC_ID.equals(text(page, "docid"))) {
                            PAGES.put(roomId, page.get("page").getAsInt());
                        }
                        emit(roomId, event, String.valueOf(data));
                    }
                }
            });
        }
        // a student's answer to the roll call goes to the room (the teacher counts it)
        on(namespace, "answer_rollcall", new SocketHandler() {
            @Override
            public void handle(Object client, String session, String[] s, Object data) {
                com.google.gson.JsonObject answer = json(data);
                emit(roomId, "answer_rollcall", GSON.toJson(map("rollcallId", text(answer, "rollcallId"),
                        "publisherId", text(answer, "publisherId"), "userId", s[1], "userName", s[3])));
            }
        });
        // a student's answer to a vote is kept with the vote
        on(namespace, "reply_vote", new SocketHandler() {
            @Override
            public void handle(Object client, String session, String[] s, Object data) {
                com.google.gson.JsonObject reply = json(data);
                VOTES.computeIfAbsent(roomId + "/" + text(reply, "voteId"), k -> new ConcurrentHashMap<String, Object>())
                        .put(s[1], String.valueOf(reply.get("voteOption")));
            }
        });
    }

    private static void on(Object namespace, String event, final SocketHandler handler) throws Exception {
        Class<?> listenerType = Class.forName("com.corundumstudio.socketio.listener.DataListener");
        Class.forName("com.corundumstudio.socketio.SocketIONamespace").getMethod("addEventListener", String.class, Class.class, listenerType)
                .invoke(namespace, event, String.class, listener(listenerType, "onData", event, handler));
    }

    private static void onConnection(Object namespace, String add, String type, SocketHandler handler) throws Exception {
        Class<?> listenerType = Class.forName(type);
        Class.forName("com.corundumstudio.socketio.SocketIONamespace").getMethod(add, listenerType)
                .invoke(namespace, listener(listenerType, add.startsWith("addConnect") ? "onConnect" : "onDisconnect", add, handler));
    }

    /** A listener of the given type whose callback (client first, then data) goes to the handler when the client has a session. */
    private static Object listener(Class<?> type, final String callback, final String name, final SocketHandler handler) {
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (!callback.equals(method.getName())) {
                            return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                    : method.getName().equals("equals") ? proxy == args[0] : name;
                        }
                        String session = sessionOf(args[0]);
                        String[] user = session == null ? null : SESSIONS.get(session);
                        if (user != null && (args.length < 2 || args[1] != null)) {
                            handler.handle(args[0], session, user, args.length < 2 ? null : args[1]);
                        }
                        return null;
                    }
                });
    }

    /** The parameters of the URL a socket.io client connected with. */
    private static Map<String, String> urlParams(Object client) {
        try {
            Object handshake = Class.forName("com.corundumstudio.socketio.SocketIOClient").getMethod("getHandshakeData").invoke(client);
            Map<?, ?> params = (Map<?, ?>) handshake.getClass().getMethod("getUrlParams").invoke(handshake);
            Map<String, String> m = new HashMap<>();
            for (Map.Entry<?, ?> e : params.entrySet()) {
                List<?> values = (List<?>) e.getValue();
                m.put(String.valueOf(e.getKey()), values.isEmpty() ? "" : String.valueOf(values.get(0)));
            }
            return m;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /** The JSON text a client sent. */
    private static com.google.gson.JsonObject json(Object data) {
        return new com.google.gson.JsonParser().parse(String.valueOf(data)).getAsJsonObject();
    }

    /** A field of it as text ("" when missing); a number keeps its digits. */
    private static String text(com.google.gson.JsonObject json, String key) {
        com.google.gson.JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String sessionOf(Object client) {
        return urlParams(client).get("sessionid");
    }

    private static void send(Object client, String event, Object data) throws Exception {
        Class.forName("com.corundumstudio.socketio.ClientOperations")
                .getMethod("sendEvent", String.class, Object[].class).invoke(client, event, new Object[]{data});
    }

    private static void call(Object target, String method) {
        try {
            Method m = target.getClass().getMethod(method);
            m.invoke(target);
        } catch (Exception e) {
            System.err.println("ClassroomCloud: " + method + " failed: " + e);
        }
    }

    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName(HOST));
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }
}
