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
 * patches"). Any other path answers an empty OK envelope. One room is served per room id asked;
 * the role of a session is the one given at auth. A room's class is not started until a test calls
 * {@link #setLive}; the socket.io server relays a chat_message a client sends to its room and keeps
 * it in the room's chat log (/api/view/info).
 *
 * The MQTT broker (io.moquette:moquette-broker) and the socket.io server
 * (com.corundumstudio.socketio:netty-socketio) are started only when those libraries are on the
 * class path; they are reached by reflection so that this file builds without them. Without them
 * {@link #mqttUri()} and {@link #socketUrl()} are null and only HTTP is served.
 */
public final class ClassroomCloud {

    private static final String HOST = "127.0.0.1";
    private static final Gson GSON = new Gson();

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
    }

    /** Test hook: the teacher starts (true) or ends the class of the room; joins then find it live or not. */
    public static void setLive(String roomId, boolean live) {
        if (live) {
            LIVE.put(roomId, System.currentTimeMillis());
        } else {
            LIVE.remove(roomId);
        }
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
    public static synchronized boolean emit(String roomId, String event, Object... data) {
        if (socketServer == null) {
            return false;
        }
        try {
            Object namespace = socketServer.getClass().getMethod("getNamespace", String.class)
                    .invoke(socketServer, "/" + roomId);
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
        Object body;
        try {
            body = route(path, q);
        } catch (RuntimeException e) {
            body = fail(e.toString());
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Object route(String path, Map<String, String> q) {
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
                    "assistant_stealth", 0, "in_out_sound", 0));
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
            // the documents shown in the live class (GetAllDialogRequest reads data.data.docs): none
            return ok(map("data", map("docs", new ArrayList<Object>(), "doc_latest_pages", "")));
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
        return ok(new LinkedHashMap<String, Object>());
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
        m.put("live", map("status", started == null ? 0 : 1, "id", "live-" + roomId, "last", 0,
                "startTime", started == null ? "" : String.valueOf(started),
                "trtc_appid", 1, "trtc_user_sig", "sig", "trtc_user_id", s[1]));
        m.put("user", map("name", s[3], "id", s[1], "uid", "1001", "role", s[0], "sessionid", session, "roomid", roomId));
        m.put("warm_video", new LinkedHashMap<String, Object>());
        m.put("media", new LinkedHashMap<String, Object>());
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
        // only form bodies carry parameters; JSON bodies (patch log) are accepted and ignored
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
            relayChat(namespace);
        } catch (Exception e) {
            NAMESPACES.remove(roomId);
        }
    }

    /**
     * A chat_message a client sends (its text) goes to every client of the room as the chat_message
     * the SDK reads: the sender (from the session of the socket's "sessionid"), the text and the time.
     */
    private static void relayChat(final Object namespace) throws Exception {
        final Class<?> namespaceType = Class.forName("com.corundumstudio.socketio.SocketIONamespace");
        Class<?> listenerType = Class.forName("com.corundumstudio.socketio.listener.DataListener");
        Object listener = java.lang.reflect.Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (!"onData".equals(method.getName())) {
                            return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                    : method.getName().equals("equals") ? proxy == args[0] : "chat relay";
                        }
                        Object handshake = args[0].getClass().getMethod("getHandshakeData").invoke(args[0]);
                        String session = (String) handshake.getClass().getMethod("getSingleUrlParam", String.class)
                                .invoke(handshake, "sessionid");
                        String[] s = session == null ? null : SESSIONS.get(session);
                        if (s == null || args[1] == null) {
                            return null;
                        }
                        Map<String, Object> message = map("userid", s[1], "username", s[3], "userrole", s[0],
                                "msg", String.valueOf(args[1]), "time", String.valueOf(System.currentTimeMillis() / 1000));
                        CHAT_LOG.computeIfAbsent(s[2], k -> Collections.synchronizedList(new ArrayList<Object>())).add(message);
                        String chat = GSON.toJson(message);
                        Object ops = namespaceType.getMethod("getBroadcastOperations").invoke(namespace);
                        Class.forName("com.corundumstudio.socketio.ClientOperations")
                                .getMethod("sendEvent", String.class, Object[].class).invoke(ops, "chat_message", new Object[]{chat});
                        return null;
                    }
                });
        namespaceType.getMethod("addEventListener", String.class, Class.class, listenerType)
                .invoke(namespace, "chat_message", String.class, listener);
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
