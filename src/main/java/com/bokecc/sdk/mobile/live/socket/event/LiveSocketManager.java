/*
 * Runs the live-room socket as one shared instance. connect stores the room, viewer, template,
 * playback flag and main listener, then opens the socket through the base class. On a first
 * connection, registerListeners subscribes a few events here and builds the feature handlers that
 * subscribe the rest. Events subscribed here are parsed from their payloads and passed to the chat
 * or speak listener, and connection state changes go to the socket listener. The public send and
 * broadcast methods pass work to the matching handler and do nothing until initHandlers has
 * created it.
 */
package com.bokecc.sdk.mobile.live.socket.event;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;
import com.bokecc.sdk.mobile.live.realtime.event.base.BaseSocketManager;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;
import com.bokecc.sdk.mobile.live.realtime.event.handler.ChatHandler;
import com.bokecc.sdk.mobile.live.realtime.event.handler.ConnectionHandler;
import com.bokecc.sdk.mobile.live.realtime.event.handler.InteractionHandler;
import com.bokecc.sdk.mobile.live.realtime.event.handler.QuestionnaireHandler;
import com.bokecc.sdk.mobile.live.realtime.event.handler.RoomHandler;
import com.bokecc.sdk.mobile.live.realtime.event.handler.ViewerHandler;
import com.bokecc.sdk.mobile.live.realtime.event.listener.ChatEventListener;
import com.bokecc.sdk.mobile.live.realtime.event.listener.PluginEventListener;
import com.bokecc.sdk.mobile.live.realtime.event.listener.SocketConnectionListener;
import com.bokecc.sdk.mobile.live.realtime.event.listener.SpeakEventListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播公共handler事件管理类
 */
public class LiveSocketManager extends BaseSocketManager {
    
    /**
     * Log tag for every ELog call in this class.
     */
    private final String tag = LiveSocketManager.class.getSimpleName();
    
    // 互动的handler
    private InteractionHandler interactionHandler;
    
    // room信息的handler
    private RoomHandler roomHandler;

    /**
     * Created in initHandlers. pauseConnection and resumeConnection go through it and do nothing
     * while it is still null.
     */
    private ConnectionHandler connectionHandler;
    
    // chat的handler
    private ChatHandler chatHandler;

    // 人员的handler
    private ViewerHandler viewerHandler;
    
    // 问卷调查的handler
    private QuestionnaireHandler questionnaireHandler;
    
    /**
     * Read each time one of the connection hooks below fires, so it can be set or replaced at any
     * point.
     */
    private SocketConnectionListener socketListener;

    // 推流、公告、打卡、昵称等事件监听
    private ChatEventListener chatListener;

    // 连麦相关事件监听
    private SpeakEventListener speakListener;
    
    // 插件相关监听
    private PluginEventListener pluginListener;
    
    /**
     * Set by connect. Only its private chat flag is read here, in initHandlers; when it is null,
     * private chat is treated as closed.
     */
    private RoomInfo roomInfo;

    private int role;
    private String userId;
    private String roomId;
    private String token;
    // 是否回放
    private boolean isPlayback = false;
    /**
     * Main SDK callback handed to nearly every handler registration. connect sets it and release
     * clears only this field; handlers keep the reference they were given.
     */
    private DWLiveListener listener;
    /**
     * Handed to the room, chat and plugin handlers at registration. connect sets it and release
     * clears it.
     */
    private TemplateInfo templateInfo;
    /**
     * Handed to the room, question, questionnaire and viewer handlers at registration. connect
     * sets it and release clears it.
     */
    private Viewer viewer;
    
    /**
     * Decides whether registerListeners subscribes events and builds handlers. connect sets it to
     * true; reconnect sets it to false, so reconnecting keeps the handlers built for the first
     * connection.
     */
    private boolean isInitialConnect = true;
    
    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class. It
     * does so once per class loader, and class initialization makes the instance visible to all
     * threads.
     */
    private static class InstanceHolder {
        private static LiveSocketManager INSTANCE = new LiveSocketManager();
    }
    
    /**
     * Builds a new set of handlers and has each subscribe its events. Each gets the listener,
     * template, viewer and playback values held at this moment, so connect must store them first.
     * Plugin events are wired only if setPluginListener was called earlier. Private chat is wired
     * only when the room's private chat flag is "1". Each call replaces any handlers from an
     * earlier call.
     */
    private void initHandlers() {
        // chat
        chatHandler = new ChatHandler();
        // Receives the rollcall, lottery, vote, prize, practice, question and answer registrations
        // below.
        interactionHandler = new InteractionHandler();
        // room
        roomHandler = new RoomHandler();
        // 问卷调查
        questionnaireHandler = new QuestionnaireHandler();
        // 人员
        viewerHandler = new ViewerHandler();

        connectionHandler = new ConnectionHandler();

        // Every register call gets this manager along with the callbacks the handler will report
        // to.
        connectionHandler.registerKickOutEvent(listener, this);

        connectionHandler.registerRoomSettingEvent(listener, this);

        connectionHandler.registerInformationEvent(listener, this);

        connectionHandler.registerNotificationEvent(listener, this);

        connectionHandler.registerBanStreamEvent(listener, this);

        connectionHandler.registerUnbanStreamEvent(listener, this);

        // Without a plugin listener, none of the three plugin registrations happen. A listener set
        // after this point does not reach them.
        if (pluginListener != null) {
            connectionHandler.registerPluginEvents(this, templateInfo, pluginListener);

            connectionHandler.registerPluginPlaybackEvents(this, templateInfo, pluginListener, isPlayback);

            connectionHandler.registerPluginStatusEvents(this, templateInfo, pluginListener);
        }

        // chatListener is passed as it stands now, so calling setChatListener later does not
        // change what these stream handlers report to.
        connectionHandler.registerStreamEvents(chatListener, listener, this);
        
        connectionHandler.registerSwitchSourceEvent(listener, this);

        connectionHandler.registerBroadcastMessageEvent(listener, this);

        connectionHandler.registerCustomMessageEvent(listener, this);

        // speakListener is likewise captured here; the speak listeners in this class instead read
        // the field each time they fire.
        connectionHandler.registerSpeakEvents(speakListener, listener, this);

        connectionHandler.registerBroadcastActionEvent(listener, this);

        connectionHandler.registerDisconnectEvent(listener, this);

        connectionHandler.registerReconnectEvent(listener, this);

        roomHandler.registerPageChangeEvent(listener, this, templateInfo);

        roomHandler.registerDrawEvent(listener, this, templateInfo);

        // Animation changes also get the viewer, unlike the page change and draw registrations
        // above.
        roomHandler.registerAnimationChangeEvent(listener, this, templateInfo, viewer);

        chatHandler.registerChatMessageEvent(listener, this, templateInfo);

        chatHandler.registerChatLogManageEvent(listener, this, templateInfo);

        chatHandler.registerSilenceUserEvent(listener, this);

        chatHandler.registerBanChatEvent(listener, this, templateInfo);

        chatHandler.registerUnbanChatEvent(listener, this, templateInfo);

        chatHandler.registerBanDeleteChatEvent(listener, this, templateInfo);

        chatHandler.registerBanChatBroadcastEvent(listener, this, templateInfo);

        chatHandler.registerPrivateChatSelfEvent(listener, this, templateInfo);

        // 私聊开关打开时才注册私聊事件
        if (roomInfo != null && roomInfo.getPrivateChat().equals("1")) {
            chatHandler.registerPrivateChatEvent(listener, this, templateInfo);
            ELog.i(tag, "private chat is open");
        } else {
            ELog.i(tag, "private chat is close");
        }

        interactionHandler.registerRollcallEvent(listener, this);

        interactionHandler.registerLotteryEvent(listener, this);

        interactionHandler.registerVoteEvent(listener, this);

        interactionHandler.registerPrizeEvent(listener, this);

        interactionHandler.registerVoteResultEvent(listener, this);

        interactionHandler.registerPracticeEvent(listener, this);

        // Only the question registration in this group gets the viewer.
        interactionHandler.registerQuestionEvent(listener, this, viewer);

        interactionHandler.registerAnswerEvent(listener, this);

        interactionHandler.registerLotteryCreateEvent(listener, this);

        interactionHandler.registerLotteryCancelEvent(listener, this);

        interactionHandler.registerLotteryCompleteEvent(listener, this);

        // Publish, external and summary questionnaire events get isPlayback and viewer; the stop
        // event gets neither.
        questionnaireHandler.registerQuestionnairePublishEvent(listener, this, isPlayback, viewer);

        questionnaireHandler.registerQuestionnaireStopEvent(listener, this);

        questionnaireHandler.registerExternalQuestionnaireEvent(listener, this, isPlayback, viewer);

        questionnaireHandler.registerQuestionnaireStatisEvent(listener, this, isPlayback, viewer);

        // The user count registration gets the viewer; the teachers and in/out remind
        // registrations do not.
        viewerHandler.registerRoomUserCountEvent(listener, this, viewer);

        viewerHandler.registerRoomTeachersEvent(listener, this);

        viewerHandler.registerInOutRemindEvent(listener, this);
    }
    
    /**
     * Returns the same manager on every call, so state set by connect and the setters is shared by
     * all callers.
     */
    public static LiveSocketManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * Base-class hook. It does nothing while isInitialConnect is false, which reconnect arranges.
     * Each literal subscribed below equals a constant in SocketEventNames.
     */
    @Override
    protected void registerListeners() {

        if (isInitialConnect) {// socket第一次创建
            // The authorized, stream, announcement, nickname and punch events are handled by the
            // fields below and reported to chatListener.
            on("authorized", authorizedListener);
            on("publish_stream", publishStreamListener);
            on("end_stream", endStreamListener);
            on("announcement", announcementListener);
            on("change_nickname", changeNicknameListener);
            on("start_punch", startPunchListener);
            on("stop_punch", stopPunchListener);

            // Speak events are passed to speakListener as raw strings, unparsed.
            on("accept_speak", acceptSpeakListener);
            on("speak_peer_list", speakPeerListListener);
            on("speak_message", speakMessageListener);
            on("speak_disconnect", speakDisconnectListener);
            on("speak_disconnect_third_party", speakDisconnectThirdPartyListener);
            // Runs after the direct subscriptions, so the handlers' events are added once these
            // seven-plus-five names are in place.
            initHandlers();
        }
    }
    
    /*
     * 回调事件的监听 start
     */
    private final SocketEventListener authorizedListener = new SocketEventListener() {
        // Uses no payload; it only notifies chatListener, if one is set when the event arrives.
        @Override
        public void call(Object... args) {
            if (chatListener != null)
                chatListener.onAuthorized();
        }
    };
    
    private final SocketEventListener publishStreamListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (chatListener != null)
                chatListener.onPublishStream();
        }
    };

    private final SocketEventListener endStreamListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            // Expects args[0] to be a JSON string. For {"value":{"endNormal":true}} it calls
            // onEndStream(true). A missing value object or endNormal key throws JSONException,
            // which is logged, and no callback is made.
            if (args[0] == null) {
                ELog.e(tag, "onEndStream args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onEndStream jsonString is null");
                return;
            }
            boolean endNormal;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                endNormal = jsonObject.getJSONObject("value").getBoolean("endNormal");
            } catch (JSONException e) {
                ELog.e(tag, String.format("onEndStream %s", e.toString()));
                return;
            }
            // chatListener is read at call time, so a payload that parses is dropped quietly when
            // no chat listener is set.
            if (chatListener != null)
                chatListener.onEndStream(endNormal);
        }
    };
    
    private final SocketEventListener announcementListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onAnnouncement args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onAnnouncement jsonString is null");
                return;
            }
            // These defaults mean any action other than "release" reports an empty announcement.
            // {"action":"release","announcement":"Hi"} gives onAnnouncement(false, "Hi"), while
            // {"action":"x"} gives onAnnouncement(true, ""). A missing action key, or a release
            // without announcement, ends in the catch block with no callback.
            boolean isEmpty = true;
            String announcement = "";
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String action = jsonObject.getString("action");
                if ("release".equals(action)) {
                    announcement = jsonObject.getString("announcement");
                    isEmpty = false;
                }
            } catch (JSONException e) {
                ELog.e(tag, String.format("onAnnouncement %s", e.toString()));
                return;
            }
            if (chatListener != null)
                chatListener.onAnnouncement(isEmpty, announcement);
        }
    };

    private final SocketEventListener startPunchListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onStartPunch args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onStartPunch jsonString is null");
                return;
            }
            // Each field is copied only when its key is present, so absent keys leave
            // PunchAction's defaults. remainDuration must convert to an int, or the whole event is
            // dropped. For example, {"punchId":"p1","remainDuration":30} yields id p1, duration 30
            // and type START_PUNCH.
            PunchAction action;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                action = new PunchAction();
                if (jsonObject.has("punchId")) {
                    action.setId(jsonObject.getString("punchId"));
                }
                if (jsonObject.has("expireTime")) {
                    action.setExpireTime(jsonObject.getString("expireTime"));
                }
                if (jsonObject.has("remainDuration")) {
                    action.setRemainDuration(jsonObject.getInt("remainDuration"));
                }
                if (jsonObject.has("tips")) {
                action.setTips(jsonObject.getString("tips"));
            }
                action.setType(PunchAction.Action.START_PUNCH);
            } catch (JSONException e) {
                ELog.e(tag, String.format("onStartPunch %s", e.toString()));
                return;
            }
            if (chatListener != null)
                chatListener.onStartPunch(action);
        }
    };

    private final SocketEventListener stopPunchListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onStopPunch args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onStopPunch jsonString is null");
                return;
            }
            // Same parsing as the start punch event, but tips is not read and the type is
            // STOP_PUNCH.
            PunchAction action;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                action = new PunchAction();
                if (jsonObject.has("punchId")) {
                    action.setId(jsonObject.getString("punchId"));
                }
                if (jsonObject.has("expireTime")) {
                    action.setExpireTime(jsonObject.getString("expireTime"));
                }
                if (jsonObject.has("remainDuration")) {
                    action.setRemainDuration(jsonObject.getInt("remainDuration"));
                }
                action.setType(PunchAction.Action.STOP_PUNCH);
            } catch (JSONException e) {
                ELog.e(tag, String.format("onStopPunch %s", e.toString()));
                return;
            }
            if (chatListener != null)
                chatListener.onStopPunch(action);
        }
    };
    
    private final SocketEventListener changeNicknameListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onNickNameChange args is null ");
                return;
            }
            // The nickname is taken with toString rather than parsed as JSON. An empty string is
            // logged and not passed on.
            String cnickName = args[0].toString();
            if (cnickName.length() > 0) {
                if (chatListener != null) {
                    chatListener.onNickNameChange(cnickName);
                }
            } else {
                ELog.e(tag, "onNickNameChange length is 0");
            }

        }
    };

    /**
     * This and the next four speak listeners touch args[0] only when speakListener is set, and
     * pass its toString() on unchanged.
     */
    private final SocketEventListener acceptSpeakListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (speakListener != null) {
                String data = args[0].toString();
                speakListener.onAcceptSpeak(data);
            }
        }
    };

    private final SocketEventListener speakPeerListListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (speakListener != null) {
                String data = args[0].toString();
                speakListener.onSpeakPeerList(data);
            }
        }
    };

    private final SocketEventListener speakMessageListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (speakListener != null) {
                String data = args[0].toString();
                speakListener.onSpeakMessage(data);
            }
        }
    };

    private final SocketEventListener speakDisconnectListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (speakListener != null) {
                String data = args[0].toString();
                speakListener.onSpeakDisconnect(data);
            }
        }
    };

    private final SocketEventListener speakDisconnectThirdPartyListener = new SocketEventListener() {
        @Override
        public void call(Object... args) {
            if (speakListener != null) {
                String data = args[0].toString();
                speakListener.onSpeakDisconnectThirdParty(data);
            }
        }
    };

    /*
     * 回调事件的监听 end
     */

    public void release() {
        // Clears only the main and plugin listeners, the template and the viewer. The socket, chat
        // and speak listeners, roomInfo and the handlers stay set.
        if (listener != null) {
            listener = null;
        }
        if (pluginListener != null) {
            pluginListener = null;
        }
        templateInfo = null;
        viewer = null;
    }

    /**
     * Passes to connectionHandler with this manager; a no-op before the first initHandlers.
     */
    public void pauseConnection() {
        if (connectionHandler != null) {
            connectionHandler.pause(this);
        }
    }

    public void resumeConnection() {
        if (connectionHandler != null) {
            connectionHandler.resume(this);
        }
    }

    /**
     * Stores every session value before anything else, so a later initHandlers sees them. If the
     * socket is already connected, it returns after storing and opens no second connection;
     * handlers already registered keep their earlier values. Exceptions from connectSocket reach
     * the caller.
     */
    public void connect(String baseUrl, DWLiveListener listener, RoomInfo roomInfo,
            TemplateInfo templateInfo, Viewer viewer, boolean isPlayback,int role,String userId, String roomId, String token) throws Exception {
        isInitialConnect = true;
        this.listener = listener;
        this.templateInfo = templateInfo;
        this.viewer = viewer;
        this.isPlayback = isPlayback;
        this.roomInfo = roomInfo;
        this.role = role;
        this.userId = userId;
        this.roomId = roomId;
        this.token = token;
        if (socket != null && socket.isConnected()) {// 防止多次连接
            ELog.i("--socket--", "connect is alive");
            return;
        }
        connectSocket(baseUrl);
    }
    
    /**
     * Clears isInitialConnect before connecting, so registerListeners skips subscriptions and
     * keeps the existing handlers and the values they captured.
     */
    public void reconnect(String baseUrl) throws Exception {
        isInitialConnect = false;
        connectSocket(baseUrl);
    }

    /**
     * This and the next five hooks forward to socketListener when one is set, and do nothing
     * otherwise.
     */
    @Override
    protected void onConnected() {
        if (socketListener != null) {
            socketListener.onConnect();
        }
    }

    @Override
    protected void onDisconnected() {
        if (socketListener != null) {
            socketListener.onDisconnect();
        }
    }

    @Override
    protected void onReconnected() {
        if (socketListener != null) {
            socketListener.onReconnect();
        }
    }

    @Override
    protected void onReconnecting() {
        if (socketListener != null) {
            socketListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnectFailed() {
        if (socketListener != null) {
            socketListener.onReconnectFailed();
        }
    }

    @Override
    protected void onConnectError() {
        if (socketListener != null) {
            socketListener.onConnectError();
        }
    }

    /**
     * The lifecycle hooks from here to onRelease are left empty.
     */
    @Override
    protected void onStart() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onRelease() {
    }

    /**
     * 人员事件的通知
     */
    public void broadcastViewer(Viewer viewer, DWLiveListener listener,
                                 String event) {
        // Does nothing until initHandlers has created viewerHandler.
        if (viewerHandler != null) {
            viewerHandler.broadcastViewer(viewer, listener, event);
        }
    }

    /**
     * 全体广播
     */
    public void broadcastTemplate(DWLiveListener listener, TemplateInfo templateInfo, String msg) {
        // Gives chatHandler this manager along with the caller's listener and template, not the
        // stored ones.
        if (chatHandler != null) {
            chatHandler.broadcast(listener, this, templateInfo, msg);
        }
    }

    /**
     * The socket listener may be set at any time, since the connection hooks read it when they
     * fire.
     */
    public void setSocketListener(SocketConnectionListener socketListener) {
        this.socketListener = socketListener;
    }

    /**
     * Handlers built by initHandlers keep the value set before connecting; only the authorized,
     * stream, announcement, nickname and punch listeners here see a later change.
     */
    public void setChatListener(ChatEventListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setSpeakListener(SpeakEventListener speakListener) {
        this.speakListener = speakListener;
    }

    /**
     * Must be set before connect, or initHandlers skips every plugin registration.
     */
    public void setPluginListener(PluginEventListener pluginListener) {
        this.pluginListener = pluginListener;
    }

    /**
     * 人员事件的发送
     *
     */
    public void sendViewerEvent(Viewer viewer, DWLiveListener listener, String event) {
        // Like the other send methods below, this quietly does nothing before the first
        // initHandlers has created the handler.
        if (viewerHandler != null) {
            viewerHandler.sendViewerEvent(viewer, listener, event);
        }
    }

    /**
     * 人员交互信息
     *
     */
    public void sendViewerEventWithList(Viewer viewer, DWLiveListener listener, String event, ArrayList<String> ids) {
        if (viewerHandler != null) {
            viewerHandler.sendViewerEventWithList(viewer, listener, event, ids);
        }
    }

    /**
     * 人员交互信息
     *
     */
    public void sendViewerInfo(DWLiveListener listener, Viewer viewer) {
        if (viewerHandler != null) {
            viewerHandler.sendViewerInfo(listener, viewer);
        }
    }
    
    /**
     * 问卷调查相关交互
     */
    public void sendQuestionnaireStatus(DWLiveListener listener, boolean flag, Viewer viewer) {
        // flag and viewer go straight to questionnaireHandler; nothing is sent when the handler is
        // still null.
        if (questionnaireHandler != null) {
            questionnaireHandler.sendQuestionnaireStatus(listener, flag, viewer);
        }
    }
    
    /**
     * 问卷调查相关交互过程及结果提交
     */
    public void sendQuestionnaire(SocketQuestionnaireHandler.QuestionnaireListener questionnaireListener, Viewer viewer,
            RoomInfo roomInfo, boolean isPublishFinish, String customParam,  String questionCount, String lang) {
        if (questionnaireHandler != null) {
            questionnaireHandler.sendQuestionnaire(questionnaireListener, viewer, roomInfo, isPublishFinish, customParam, questionCount, lang);
        }
    }

    /**
     * 互动动作
     *
     */
    public void sendInteractionCode(int code) {
        // Passes this manager to interactionHandler along with the code.
        if (interactionHandler != null) {
            interactionHandler.sendInteractionCode(this, code);
        }
    }

    public void sendInteractionIds(ArrayList<Integer> ids) {
        if (interactionHandler != null) {
            interactionHandler.sendInteractionIds(this, ids);
        }
    }

    /**
     * 交互信息上报
     *
     */
    public void sendInteraction(String interaction, String data) {
        if (interactionHandler != null) {
            interactionHandler.sendInteraction(this, interaction, data);
        }
    }

    /**
     * 聊天信息上报
     */
    public void sendChatMessage(DWLiveListener listener, TemplateInfo templateInfo, Viewer viewer, String id, String msg) {
        if (chatHandler != null) {
            chatHandler.sendChatMessage(listener, this, templateInfo, viewer, id, msg);
        }
    }
    
    /**
     * 聊天信息的状态通知
     */
    public void sendChatStatus(DWLiveListener listener, TemplateInfo templateInfo, String msg) {
        if (chatHandler != null) {
            chatHandler.sendChatStatus(listener, this, templateInfo, msg);
        }
    }

    /**
     * 房间相关事件的通知
     *
     */
    public void sendRoomSetting(DWLiveListener listener, TemplateInfo templateInfo, Viewer viewer, String roomSetting) throws JSONException {
        // The throws clause lets a JSONException from roomHandler.sendRoomSetting reach the
        // caller; nothing happens when roomHandler is still null.
        if (roomHandler != null) {
            roomHandler.sendRoomSetting(listener, this, templateInfo, viewer, roomSetting);
        }
    }

}
