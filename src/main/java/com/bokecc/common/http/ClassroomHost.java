/*
 * Rewrites the SDK's absolute addresses onto hosts read from system properties. base, socketBase
 * and mqttBroker each resolve a setting through setting(), which falls back to a default and
 * strips trailing slashes. url and socket hand that base to move(), which swaps the scheme, host
 * and port for the base and keeps the rest of the address. socketBase falls back to base(), so one
 * host property moves HTTP and socket.io together unless the socket property is set. Nothing is
 * cached, so each call sees the properties as they are at that moment.
 */
package com.bokecc.common.http;

/**
 * Where the classroom cloud is: a setting, not a fixed address.
 *
 * The classroom SDK names its cloud by fixed hosts (ccapi.csslcloud.net, event.csslcloud.net, the
 * *.example service hosts, the broker and socket hosts the server hands out, the patch server).
 * They are kept as written; the transports (BaseRequest, EasyOKHttp, the patch ServiceManager,
 * the MQTT managers and the socket.io clients) pass every address through this class, which keeps
 * its path and query and puts them on the configured host. So no fixed outside address is called;
 * a run or a test points the whole SDK at one stand-in cloud.
 *
 * The settings are Java system properties, read on every call (a test may set them after the SDK
 * classes are loaded):
 * <ul>
 * <li>{@code classroom.host}: base of every HTTP API and of the patch server, default
 * {@link #DEFAULT_HOST};</li>
 * <li>{@code classroom.socket}: base of the socket.io servers (chat, IM), default the
 * {@code classroom.host} value;</li>
 * <li>{@code classroom.mqtt}: the MQTT broker, default {@link #DEFAULT_MQTT} (plain TCP; the code's
 * own "ssl://host:8883" addresses are replaced by it).</li>
 * </ul>
 */
public final class ClassroomHost {

    public static final String PROPERTY_HOST = "classroom.host";
    public static final String PROPERTY_SOCKET = "classroom.socket";
    public static final String PROPERTY_MQTT = "classroom.mqtt";

    /** The loopback stand-in cloud every address defaults to. */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8090";
    /** The loopback broker the MQTT clients default to. */
    public static final String DEFAULT_MQTT = "tcp://127.0.0.1:1883";

    private ClassroomHost() {
    }

    /** The HTTP base, without a trailing "/", e.g. "http://127.0.0.1:8090". */
    public static String base() {
        return setting(PROPERTY_HOST, DEFAULT_HOST);
    }

    /** The socket.io base, without a trailing "/". */
    public static String socketBase() {
        // Falls back through base(), so an unset or blank socket property follows classroom.host,
        // including that property's own default.
        return setting(PROPERTY_SOCKET, base());
    }

    /** The MQTT broker URI, e.g. "tcp://127.0.0.1:1883". */
    public static String mqttBroker() {
        return setting(PROPERTY_MQTT, DEFAULT_MQTT);
    }

    /**
     * An absolute http(s) address of the cloud moved to {@link #base()}: the scheme, host and port
     * are replaced, the path and query kept ("https://ccapi.csslcloud.net/api/room/join?x=1" gives
     * "http://127.0.0.1:8090/api/room/join?x=1"). Anything else (null, relative) is returned as is.
     */
    public static String url(String url) {
        return move(url, base());
    }

    /** A socket.io address (http(s) or ws(s)) moved to {@link #socketBase()} the same way. */
    public static String socket(String url) {
        return move(url, socketBase());
    }

    /** An MQTT server URI ("ssl://host:8883", "tcp://host:1883") replaced by {@link #mqttBroker()}. */
    public static String mqtt(String uri) {
        // The uri argument is not read: every uri, whatever its scheme or port, gives the same
        // broker setting.
        return mqttBroker();
    }

    private static String move(String url, String base) {
        if (url == null) {
            return null;
        }
        String value = url.trim();
        int scheme = value.indexOf("://");
        // No "://" gives -1 and a leading one gives 0. Both cases, like an unknown scheme below,
        // return the caller's string untrimmed.
        if (scheme <= 0) {
            return url;
        }
        String prefix = value.substring(0, scheme).toLowerCase();
        if (!prefix.equals("http") && !prefix.equals("https") && !prefix.equals("ws") && !prefix.equals("wss")) {
            return url;
        }
        int rest = scheme + 3;
        int path = rest;
        while (path < value.length() && "/?#".indexOf(value.charAt(path)) < 0) {
            path++;
        }
        String tail = value.substring(path);
        // "https://host//x" keeps its double slash; only a missing path gets one "/".
        if (tail.isEmpty() || tail.charAt(0) != '/') {
            tail = "/" + tail;
        }
        return base + tail;
    }

    private static String setting(String key, String defaultValue) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            value = defaultValue;
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
