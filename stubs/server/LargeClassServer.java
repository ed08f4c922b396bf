/*
 * Stand-in for the room server of the large class (com.ixdetia.educationroom, ZegoLargeActivity),
 * which cannot be had. The screen's WebSocketService opens a WebSocket to the GlobalParams SDK host
 * (the setting largeclass.host, "ws://127.0.0.1:PORT") and SendUtils sends it JSON messages
 * {"messageType": ..., "data": {...}}; RoomMessageType reads what comes back, each with its "sSeqID".
 *
 * The server speaks plain WebSocket (RFC 6455 text frames, ping/pong, close) on 127.0.0.1 and keeps
 * the rooms of the "largeClass" section of the seed file (room id = the class id, its teacher's user
 * id, whether the class is on) in memory:
 * - join_req: the member is kept (id, nickName, avatar) and gets join_res (errno 1, the other members
 *   as users, classOn, mode "normal"); the others get join_req with the new member.
 * - chat_req goes to the other members of the room with the sender's name and avatar.
 * - user_info_req gets user_info_res with the member, or errno 101 when no such member is in the room.
 * - leave_req (or a closed socket) removes the member; the others get leave_req.
 * - Any other message of the room's teacher (update_selector_req answer questions, control_class_req,
 *   ...) goes to the other members; a student's other messages (selector_reply_req answers,
 *   apply_connect_req, ...) go to the teacher. app_2_server_ack is taken and dropped.
 * A plain HTTP GET (no WebSocket upgrade) of /courseware?classId=ROOM&UID=USER is the courseware page
 * of the room (the setting largeclass.web, which ZegoLargeActivity.courseOf puts in the course info):
 * a plain page naming the room and the user; an unknown room answers 404.
 * Start: LargeClassServer.start(0) returns the bound port (start(port, seedFile) for another seed).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LargeClassServer {

    private static final Gson GSON = new Gson();
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static ServerSocket server;
    private static JsonObject rooms = new JsonObject();
    /** room id -> (user id -> member). */
    private static final Map<String, Map<String, Member>> MEMBERS = new LinkedHashMap<>();
    private static long seq;

    private LargeClassServer() {
    }

    /** One connection in a room. */
    private static final class Member {
        final Socket socket;
        final OutputStream out;
        String roomId;
        JsonObject user;

        Member(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    public static int start(int port) throws IOException {
        return start(port, new File("stubs/server/seed.json"));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the rooms of seed; returns the port. */
    public static synchronized int start(int port, File seed) throws IOException {
        stop();
        JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        rooms = new JsonObject();
        if (all.has("largeClass")) {
            for (JsonElement r : all.getAsJsonObject("largeClass").getAsJsonArray("rooms")) {
                rooms.add(r.getAsJsonObject().get("roomId").getAsString(), r);
            }
        }
        MEMBERS.clear();
        final ServerSocket listening = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = listening;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    final Socket s = listening.accept();
                    new Thread(() -> serve(s), "LargeClassServer-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "LargeClassServer");
        accept.setDaemon(true);
        accept.start();
        return listening.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
            server = null;
        }
    }

    /** java server.LargeClassServer [port] [seed.json]: serves until killed. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091,
                new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("large class room server on ws://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------ WebSocket

    private static void serve(Socket socket) {
        Member member = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String request = readLine(in);
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                page(socket.getOutputStream(), request);
                socket.close();
                return;
            }
            // The upgrade is granted on the presence of Sec-WebSocket-Key alone: the request line
            // and the Upgrade, Connection and Sec-WebSocket-Version headers, which RFC 6455 has a
            // server check before answering 101, are not read here.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.UTF_8)));
            member = new Member(socket);
            member.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            member.out.flush();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                // A frame without the mask bit is taken with an all-zero mask, so its payload
                // passes through unchanged; under RFC 6455 a server closes the connection when a
                // client sends an unmasked frame.
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Only the opcode is read from the first byte and the FIN bit is never looked at,
                // so a text message sent in fragments is not put together: its first frame goes to
                // receive on its own and the continuation frames (opcode 0) are dropped, as are
                // binary frames and pongs, unlike RFC 6455, where the fragments make up one
                // message.
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    send(member, 8, new byte[0]);
                    break;
                } else if (opcode == 9) {
                    send(member, 10, payload);
                } else if (opcode == 1) {
                    receive(member, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            if (member != null) {
                leave(member);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * A plain HTTP request: GET /courseware?classId=ROOM&UID=USER (the large class's courseware page,
     * the setting largeclass.web) answers a page naming the room and the user; an unknown room or
     * another path answers 404.
     */
    private static void page(OutputStream out, String request) throws IOException {
        String[] parts = request.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        int q = target.indexOf('?');
        Map<String, String> params = new LinkedHashMap<>();
        StandInServer.parse(q >= 0 ? target.substring(q + 1) : null, params);
        String path = q >= 0 ? target.substring(0, q) : target;
        String roomId = params.getOrDefault("classId", "");
        boolean found;
        synchronized (LargeClassServer.class) {
            found = "/courseware".equals(path) && rooms.has(roomId);
        }
        String body = found
                ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>课件</title></head><body><h1>课件</h1><p>房间 "
                        + roomId + "</p><p>用户 " + params.getOrDefault("UID", "") + "</p></body></html>"
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head><body><p>没有这个房间</p></body></html>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: text/html; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static void send(Member to, int opcode, byte[] payload) {
        synchronized (to.out) {
            try {
                to.out.write(0x80 | opcode);
                if (payload.length < 126) {
                    to.out.write(payload.length);
                } else if (payload.length < 65536) {
                    to.out.write(126);
                    to.out.write(payload.length >> 8);
                    to.out.write(payload.length & 0xFF);
                } else {
                    to.out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        to.out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                    }
                }
                to.out.write(payload);
                to.out.flush();
            } catch (IOException e) {
                // the member's connection is gone; its reader thread removes it
            }
        }
    }

    private static void send(Member to, String type, JsonObject data, int errno) {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", type);
        synchronized (LargeClassServer.class) {
            message.addProperty("sSeqID", String.valueOf(++seq));
        }
        if (errno != 0) {
            JsonObject error = new JsonObject();
            error.addProperty("errno", errno);
            error.addProperty("error", errno == 1 ? "" : errno == 101 ? "no such user" : "no such room");
            message.add("error_info", error);
        }
        message.add("data", data);
        send(to, 1, GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------ rooms

    private static void receive(Member from, String text) {
        JsonObject message;
        try {
            message = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = message.has("messageType") ? message.get("messageType").getAsString() : "";
        JsonObject data = message.has("data") && message.get("data").isJsonObject() ? message.getAsJsonObject("data") : new JsonObject();
        List<Member> to = new ArrayList<>();
        JsonObject out;
        synchronized (LargeClassServer.class) {
            if ("join_req".equals(type)) {
                join(from, data);
                return;
            }
            if (from.roomId == null || "app_2_server_ack".equals(type)) {
                return;
            }
            Map<String, Member> room = MEMBERS.get(from.roomId);
            String teacherId = str(rooms.getAsJsonObject(from.roomId), "teacherId");
            String self = str(from.user, "id");
            out = data.deepCopy();
            out.addProperty("userId", self);
            if ("user_info_req".equals(type)) {
                Member asked = room.get(str(data, "userId"));
                if (asked == null) {
                    JsonObject unknown = new JsonObject();
                    unknown.addProperty("userId", str(data, "userId"));
                    send(from, "user_info_res", unknown, 101);
                } else {
                    send(from, "user_info_res", asked.user, 0);
                }
                return;
            }
            if ("leave_req".equals(type)) {
                leave(from);
                return;
            }
            if ("chat_req".equals(type)) {
                out.addProperty("nickName", str(from.user, "nickName"));
                out.addProperty("avatar", str(from.user, "avatar"));
            }
            for (Member m : room.values()) {
                boolean toRoom = "chat_req".equals(type) || self.equals(teacherId);
                if (m != from && (toRoom || str(m.user, "id").equals(teacherId))) {
                    to.add(m);
                }
            }
        }
        for (Member m : to) {
            send(m, type, out, 0);
        }
    }

    private static void join(Member from, JsonObject data) {
        String roomId = str(data, "roomId");
        JsonObject seedRoom = rooms.has(roomId) ? rooms.getAsJsonObject(roomId) : null;
        if (seedRoom == null) {
            send(from, "join_res", new JsonObject(), 102);
            return;
        }
        Map<String, Member> room = MEMBERS.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        boolean again = from.roomId != null;
        from.roomId = roomId;
        from.user = new JsonObject();
        from.user.addProperty("id", str(data, "userId"));
        from.user.addProperty("userId", str(data, "userId"));
        from.user.addProperty("nickName", str(data, "nickName").isEmpty() ? "用户" + str(data, "userId") : str(data, "nickName"));
        from.user.addProperty("avatar", str(data, "avatar"));
        from.user.addProperty("role", str(data, "userId").equals(str(seedRoom, "teacherId")) ? "teacher" : "student");
        from.user.addProperty("state", "");
        room.put(str(data, "userId"), from);
        JsonArray users = new JsonArray();
        for (Member m : room.values()) {
            if (m != from) {
                users.add(m.user);
            }
        }
        JsonObject res = new JsonObject();
        res.add("users", users);
        res.add("connectedUsers", new JsonArray());
        res.addProperty("mode", "normal");
        res.addProperty("classOn", seedRoom.has("classOn") && seedRoom.get("classOn").getAsBoolean());
        res.addProperty("chatAllBanned", false);
        res.addProperty("chatBanned", false);
        res.addProperty("screenRatio", "1.7778");
        res.addProperty("startTime", System.currentTimeMillis() / 1000);
        res.addProperty("userNum", room.size());
        send(from, "join_res", res, 1);
        if (!again) {
            for (Member m : room.values()) {
                if (m != from) {
                    send(m, "join_req", from.user, 0);
                }
            }
        }
    }

    private static void leave(Member member) {
        List<Member> others = new ArrayList<>();
        synchronized (LargeClassServer.class) {
            Map<String, Member> room = member.roomId == null ? null : MEMBERS.get(member.roomId);
            if (room == null || room.get(str(member.user, "id")) != member) {
                return;
            }
            room.remove(str(member.user, "id"));
            others.addAll(room.values());
            member.roomId = null;
        }
        JsonObject gone = new JsonObject();
        gone.addProperty("userId", str(member.user, "id"));
        for (Member m : others) {
            send(m, "leave_req", gone, 0);
        }
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
