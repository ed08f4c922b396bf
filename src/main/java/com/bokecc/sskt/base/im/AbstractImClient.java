/*
 * Manages one socket.io connection to an IM server for subclasses that supply the event handlers.
 * connect2 or connectWithGroup first releases any old socket and stores the user details. It then
 * asks ImUrlRequest for the server addresses, builds a query URL with buildUrl and opens the
 * socket with connectSocket, which binds the lifecycle listeners and the subclass's own
 * bindInteractEvent. Counters shared by those listeners decide, on reconnect_failed, whether to
 * open a new socket on the other address; after four failed rounds the client releases itself and
 * calls onDisconnect. emit and emitWithAck send on whatever socket is current.
 */
package com.bokecc.sskt.base.im;

import com.bokecc.common.http.ClassroomHost;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import com.bokecc.sskt.base.im.request.ImUrlRequest;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.im.request.ValueCallback2;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractImClient {
    /**
     * Passed to each PatchProxy.proxy call in this class's methods; when that call reports
     * isSupported, the method returns without running its own body, and buildUrl returns the
     * proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by each connectSocket call and set to null by release; emit and emitWithAck check
     * it for null before use.
     */
    protected Socket socket;

    /**
     * Raised once per connect_error event; reset to 0 by connectSocket and by the first connect
     * event of a socket.
     */
    private int connectErrorCount = 0; //连接错误数 5次重置一次重连

    /**
     * Raised once per reconnecting event; with connectErrorCount it decides in reconnect_failed
     * whether this address is given up.
     */
    private int reconnectCount = 0; //重连次数

    /**
     * Serves both as socket.io's reconnection limit and as the threshold both counters are
     * compared against in reconnect_failed.
     */
    private final int reconnectionAttempts = 5; //socket重连

    private String roomId = ""; //房间id
    private String token = "";      //userToken
    private String userId = "";     //用户id
    private String userName = "";   //用户名
    /**
     * Protected so subclasses can read them; connectWithGroup overwrites all three, and release
     * sets extras back to null.
     */
    protected String eventName = "CCImEvent"; //默认是CCImEvent
    protected String appName = "actionsky";
    protected JSONArray extras = null;

    /**
     * Set only from a groupId in a connectWithGroup response; release does not clear it, so
     * otherwise it keeps its earlier value.
     */
    private String groupId;

    /**
     * Notified from connectSocket once a socket has been created and told to connect.
     */
    private ConnectListener connectListener;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Subclass hook that connectSocket calls right after the lifecycle listeners are bound, so the
     * new socket is already assigned.
     */
    public abstract void bindInteractEvent();

    public interface ConnectListener {
        void onSuccess();
    }

    /**
     * Addresses from the last ImUrlRequest: the master first when present, then the backup;
     * release empties the list.
     */
    private List<String> serverUrls = new ArrayList<>();
    /**
     * Only ever 0 or 1; reconnect_failed toggles it when there are two addresses.
     */
    private int serverIndex = 0;
    /**
     * Reset by the first connect event and by release; reaching 4 makes the client give up.
     */
    private int failedRounds = 0;// 记录尝试连接失败的轮数

    /**
     * With a null token or userId nothing happens and callback is never called. Otherwise release
     * runs before the fields are overwritten, so serverUrls is empty again when the address
     * response arrives.
     */
    public void connect2(final String token, final String userId, String roomId, final String userName, final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{token, userId, roomId, userName, callback}, this, changeQuickRedirect, false, 1123, new Class[]{String.class, String.class, String.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (token != null && userId != null) {
            release();
            this.roomId = roomId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            // 获取im服务地址
            new ImUrlRequest(token, new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1131, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A response that is not valid JSON throws here, and the catch below
                        // reports it as onFailure(-1, message).
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("master")) {
                            serverUrls.add("https://" + jsonObject.getString("master"));
                        }
                        if (jsonObject.has("backup")) {
                            serverUrls.add("https://" + jsonObject.getString("backup"));//添加备选地址
                        }

                        // With neither "master" nor "backup" present, get(0) throws and the error
                        // is reported through callback.onFailure.
                        serverIndex = 0;
                        String uri = buildUrl(serverUrls.get(serverIndex), userId, token, userName);

                        // onSuccess(true) is reached once the socket has been created and told to
                        // connect, before the server has accepted it.
                        connectSocket(uri);
                        callback.onSuccess(true);
                    } catch (Exception e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (PatchProxy.proxy(new Object[]{errorNo, strMsg}, this, changeQuickRedirect, false, 1132, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Errors from the address request pass through with their own code and
                    // message.
                    callback.onFailure(errorNo, strMsg);
                }
            });
        }
    }

    /**
     * Follows the same flow as connect2, but also stores appName, eventName and extras, and
     * reports groupId instead of true on success.
     */
    public void connectWithGroup(final String token, final String userId, String roomId, final String userName, String appName, String eventName, JSONArray extras, final RequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{token, userId, roomId, userName, appName, eventName, extras, callback}, this, changeQuickRedirect, false, 1124, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, JSONArray.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (token != null && userId != null) {
            release();
            this.roomId = roomId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            this.appName = appName;
            this.eventName = eventName;
            // Assigned after release, which nulls extras, so the new value is the one kept.
            this.extras = extras;
            // 获取im服务地址
            new ImUrlRequest(token, new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1135, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("master")) {
                            serverUrls.add("https://" + jsonObject.getString("master"));
                        }
                        if (jsonObject.has("backup")) {
                            serverUrls.add("https://" + jsonObject.getString("backup"));//添加备选地址
                        }
                        if (jsonObject.has("groupId")) {
                            // When the key is absent, the field keeps its previous value, and
                            // onSuccess below passes that value on.
                            groupId = jsonObject.optString("groupId");
                        }
                        serverIndex = 0;
                        String uri = buildUrl(serverUrls.get(serverIndex), userId, token, userName);
                        connectSocket(uri);
                        callback.onSuccess(groupId);
                    } catch (Exception e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (PatchProxy.proxy(new Object[]{errorNo, strMsg}, this, changeQuickRedirect, false, 1136, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onFailure(errorNo, strMsg);
                }
            });
        }
    }

    /**
     * Public, so a caller may also pass its own URI; ClassroomHost.socket maps it before IO.socket
     * parses it.
     */
    public void connectSocket(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 1125, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            IO.Options opts = new IO.Options();
            // forceNew gives each call its own connection manager, so a socket opened here shares
            // no state with an earlier one to the same host.
            opts.forceNew = true;
            opts.reconnection = true;
            // socket.io makes at most 5 reconnection attempts, waiting between 1 s and 10 s
            // between them, and then emits reconnect_failed, which drives the address switch.
            opts.reconnectionAttempts = reconnectionAttempts;
            opts.reconnectionDelay = 1000;
            opts.reconnectionDelayMax = 10000;
            // Only the websocket transport is offered, with no polling fallback.
            opts.transports = new String[]{"websocket"};
            uri = ClassroomHost.socket(uri); // the socket server is a setting
            socket = IO.socket(uri, opts);
            socket.connect();

            // Runs after socket is assigned, because bindSocketEvents registers its listeners on
            // that field.
            bindSocketEvents();
            bindInteractEvent();
            // Counters restart for every new socket, including the ones opened from
            // reconnect_failed.
            connectErrorCount = 0;
            reconnectCount = 0;

            if (connectListener != null) {
                connectListener.onSuccess();//通知连接成功
            }
        } catch (URISyntaxException e) {
            // Thrown on, so connect2 and connectWithGroup report it through callback.onFailure.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private void bindSocketEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * 连接成功监听
         */
        socket.once("connect", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1137, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Registered with once, so only the first connect of each socket gets here; it
                // clears all three counters and then calls the subclass's onConnet.
                reconnectCount = 0;
                connectErrorCount = 0;
                failedRounds = 0;
                onConnet();
            }
        });
        /**
         * 连接断开监听
         */
        socket.on("disconnect", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Disconnects trigger nothing here; giving up is decided in reconnect_failed.
            @Override
            public void call(Object... objects) {
            }
        });
        /**
         * 连接超时监听
         */
        socket.on("connect_timeout", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1138, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // onConnectTimeout is empty unless a subclass overrides it, and no counter changes
                // on a timeout.
                onConnectTimeout();
            }
        });
        /**
         * 连接错误监听
         */
        socket.on("connect_error", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1139, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                onConnectError();
                // Counted after the hook runs; five errors on one socket mark its address as
                // exhausted when reconnect_failed fires.
                connectErrorCount++;
            }
        });

        /**
         * 正在重连监听
         */
        socket.on("reconnecting", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1140, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                onReconnecting();
                // Counted after the hook; five reconnecting events have the same effect as five
                // connect errors.
                reconnectCount++;
            }
        });
        /**
         * 重新连接监听
         */
        socket.on("reconnect", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1141, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // No counter is reset on reconnect; only the connect listener and connectSocket
                // reset them.
                onReconnect();
            }
        });

        /**
         * 重新连接错误监听
         */
        socket.on("reconnect_error", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1142, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                onReConnectError();
            }
        });

        /**
         * 重连失败
         */
        socket.on("reconnect_failed", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... objects) {
                if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 1133, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Either counter reaching 5 means this address is exhausted, so the next round
                    // starts on the other address (the same one when there is no backup) with a
                    // new socket.
                    if (reconnectCount >= reconnectionAttempts || connectErrorCount >= reconnectionAttempts) {
                        // Only reconnectCount is cleared here, and connectSocket below clears both
                        // counters again for the new socket.
                        reconnectCount = 0;
                        failedRounds++;
                        //交错连接备份地址
                        if (serverIndex == 0 && serverUrls.size() > 1) {
                            serverIndex = 1;
                        } else if (serverIndex == 1) {
                            serverIndex = 0;
                        }
                        // If release has already emptied serverUrls, get throws, and the catch
                        // below only prints the stack trace.
                        connectSocket(buildUrl(serverUrls.get(serverIndex), userId, token, userName));

                    }
                    // Example with two addresses: failed rounds one to three move serverIndex to
                    // 1, 0 and 1, opening a new socket each time; the fourth moves it to 0 and
                    // opens a socket, which this check then releases before calling onDisconnect.
                    if (failedRounds >= 4) {
                        // release empties serverUrls and drops the socket, so no further round
                        // starts until connect2 or connectWithGroup is called again.
                        release();
                        onDisconnect();
                        failedRounds = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like onConnectError and onConnectTimeout, this empty hook may be overridden; the abstract
     * hooks must be implemented.
     */
    public void onReConnectError() {

    }

    /**
     * Called only from reconnect_failed, after release, once four rounds have failed.
     */
    public abstract void onDisconnect();

    public abstract void onReconnect();

    public abstract void onReconnecting();

    public void onConnectError() {

    }

    public void onConnectTimeout() {

    }

    /**
     * Called from the first connect event of each socket, after the counters are cleared.
     */
    public abstract void onConnet();

    /**
     * 有回执的事件
     *
     * @param event    事件名称
     * @param callback 回调
     * @param args     事件参数
     */
    public void emitWithAck(String event, final ValueCallback2 callback, Object... args) {
        if (PatchProxy.proxy(new Object[]{event, callback, args}, this, changeQuickRedirect, false, 1127, new Class[]{String.class, ValueCallback2.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Sent only while connected; otherwise the event is dropped with a warning and
            // callback is never called.
            if (socket != null && socket.connected()) {
                socket.emit(event, args, new Ack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Object... arg) {
                        if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 1134, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            try {
                                // The first ack argument must be a JSON string: {"success":true}
                                // gives onResult(true), a reply without "success" gives false, and
                                // text that does not parse leaves callback uncalled.
                                JSONObject response = new JSONObject((String) arg[0]);
                                if (response.has("success")) {
                                    boolean success = response.getBoolean("success");
                                    callback.onResult(success);
                                } else {
                                    callback.onResult(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                Tools.logw("--socket--", "im pusher offline please wait...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike emitWithAck, this hands the event to the socket even when it is not connected and
     * only logs a warning; without a socket it logs and sends nothing.
     */
    public void emit(String event, Object... args) {
        if (PatchProxy.proxy(new Object[]{event, args}, this, changeQuickRedirect, false, 1128, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Tools.log("--socket--", "emit  massage");
            if (socket != null) {
                socket.emit(event, args);
                if (!socket.connected())//服务未连接上,而信息未发出
                {
                    Tools.logw("--socket--", "massage try to save im pusher offline please wait...");
                }
            } else {
                Tools.logw("--socket--", "im pusher is null...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildUrl(String serverUrl, String userId, String userToken, String userName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serverUrl, userId, userToken, userName}, this, changeQuickRedirect, false, 1129, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : serverUrl + "/?userId=" + encodeParam(userId) + "&token=" + encodeParam(userToken) + "&userName=" + encodeParam(userName) + "&clientVersion=0.1.4&clientType=ANDROID";
    }

    /**
     * String.valueOf turns null into "null" before encoding; URLEncoder writes a space as "+", and
     * the catch returns the raw text.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Called first by both connect methods and again when reconnect_failed gives up; disconnect()
     * closes the old socket, and off() then removes every listener bound to it, so its late events
     * reach no handler.
     */
    public void release() {
        // 释放资源
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both connect methods append to this list, so without clearing it, addresses would
            // pile up across calls and index 1 might not be the backup.
            serverUrls.clear();
            if (socket != null) {
                socket.disconnect();
            }
            if (socket != null) {
                socket.off();
            }
            socket = null;
            // connectErrorCount is not reset here; only reconnectCount, failedRounds and
            // extras are.
            reconnectCount = 0;
            failedRounds = 0;
            extras = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each client type to its name string, read through value().
     */
    enum ClientType {
        ANDROID("ANDROID"),
        IOS("IOS"),
        WEB("WEB");

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String value;

        private ClientType(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    }
}
