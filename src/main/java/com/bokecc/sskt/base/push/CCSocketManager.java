/*
 * Acts as the shared socket bridge for a live classroom client. It attaches named socket events to
 * Listener objects in bindInteractEvent; each listener logs the payload, parses its JSON and
 * forwards the result to whichever typed callback interface the app has set. The router and
 * switch_settings events fan out further through handleRouter and applySwitchSettings, which
 * choose a callback by action name or by changed-setting name. The outgoing methods build JSON
 * payloads and emit them on the same event names. Drawing and document methods emit only while
 * CCAtlasClient reports the room live; otherwise they hand the same JSON straight to the local
 * document listener. Ping events feed a background Handler that raises a pusher timeout when no
 * pong follows within 3 seconds.
 */
package com.bokecc.sskt.base.push;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bokecc.common.socket.CCBaseSocket;
import com.bokecc.common.socket.Listener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.bean.AnswerUser;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.QuestionUser;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.RequestException;
import com.bokecc.sskt.base.common.exception.SdkRuntimeException;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.push.listener.CCChatSocketListener;
import com.bokecc.sskt.base.push.listener.CCDocSocketListener;
import com.bokecc.sskt.base.push.listener.CCDomSocketListener;
import com.bokecc.sskt.base.push.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.push.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.push.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.push.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.push.listener.CCPusherTimeoutListener;
import com.bokecc.sskt.base.push.listener.CCQuestionEventListener;
import com.bokecc.sskt.base.push.listener.CCSWitchOperateSettingListener;
import com.bokecc.sskt.base.push.listener.CCSocketListener;
import com.bokecc.sskt.base.push.listener.CCUserControlListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection-state changes reach the app only through the overridden CCBaseSocket callbacks below.
 * All traffic goes through the inherited on and emit calls: on attaches a Listener to an event
 * name, and emit sends a string payload under one.
 */
public class CCSocketManager extends CCBaseSocket {
	/**
	 * Static redirect passed to every PatchProxy.proxy call in this class. When the returned
	 * result reports isSupported, the calling method returns at once, skipping its own body,
	 * logging included. Methods with a return value hand back the proxied result instead.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Unlike most keys below, these five are protected and so visible to subclasses. The same
	 * names serve as both received and emitted event names (for example, switch_platform_to_talker
	 * is bound in bindInteractEvent and emitted by sendSwitchPlatform).
	 */
	protected static final String switchPlatformKey = "switch_platform";
	protected static final String switchPlatformToTalkerKey = "switch_platform_to_talker";
	protected static final String domOperateMessageKey = "dom_operate_message";
	protected static final String triggerOperateMessageKey = "trigger_operate_message";
	protected static final String switchOperateSettingsKey = "switch_operate_settings";
	private static final String practiceKey = "practice";// 练习
	private static final String subToTalkerKey = "sub_to_talker";// 播放练习

	/**
	 * Receives only connection-state callbacks (connect, reconnecting, reconnect, disconnect,
	 * reconnect failed). No event payload is ever passed to it.
	 */
	private CCSocketListener socketListener;
	private CCChatSocketListener chatSocketListener;
	/**
	 * Target of most room and live-state events, and of the per-setting callbacks that
	 * applySwitchSettings picks from a switch_settings message. Whenever it is null, those events
	 * are logged and dropped.
	 */
	private CCLiveSocketListener liveSocketListener;
	/**
	 * Gets incoming page, animation and draw events, plus onReconnect. While the room is not live,
	 * it also receives the locally built page-change and draw JSON directly, in place of an emit.
	 */
	private CCDocSocketListener docSocketListener;
	/**
	 * Used by userControlListener, and only for messages whose type is refresh_doc.
	 */
	private CCUserControlListener userControlSocketListener;
	/**
	 * Receives roll call, vote, timer, reward, dice, practice and brainstorm events. Some of these
	 * come directly from bound listeners and others from handleRouter.
	 */
	private CCInteractSocketListener interactSocketListener;
	/**
	 * Receives most actions dispatched by handleRouter, plus broadcast, announcement, room group,
	 * speak rotate and change-role events.
	 */
	private CCOtherSocketListener otherSocketListener;
	private CCDomSocketListener domSocketListener;
	private CCSWitchOperateSettingListener switchOperateSettingListener;
	/**
	 * Receives page and animation changes alongside docSocketListener, always after it, plus
	 * trigger_operate_message payloads.
	 */
	private CCPPTTriggerListener pptTriggerListener;
	/**
	 * Receives question, answer and publish_question events, and the allow_question setting from
	 * applySwitchSettings.
	 */
	private CCQuestionEventListener questionEventListener;

	/**
	 * PUSH 读取超时Listener
	 */
	private CCPusherTimeoutListener pusherTimeoutListener;
	/**
	 * ping/pong 超时检测
	 */
	private Handler pusherTimeoutHandler;

	/**
	 * Message codes understood only by the Handler created in startLoop. The ping and pong
	 * listeners post the first two; the handler posts MESSAGE_PING_WAIT and MESSAGE_TIME_OUT to
	 * itself.
	 */
	public static final int MESSAGE_PING_TIME = 1001; // 收到ping消息
	public static final int MESSAGE_PONG_TIME = 1002; // 收到pong消息
	public static final int MESSAGE_TIME_OUT = 1003; // push超时
	public static final int MESSAGE_PING_WAIT = 1004; // 等待 到下次判断时间，防止超大偏移量

	// 聊天消息(公聊、私聊、图片消息、私聊回复)
	private final String chatMessageKey = "chat_message";
	private final String privateChatKey = "private_chat";
	private final String privateChatSelfKey = "private_chat_self";
	private final String mediaChatKey = "media_chat";

	// 直播状态
	private final String startLiveKey = "start_live";
	private final String endLiveKey = "end_live";
	/**
	 * Used in both directions: getRoomCount emits it with no payload, and roomUserCountListener is
	 * bound to the same name.
	 */
	private final String roomUserCountKey = "room_user_count";

	// 系统设置
	private final String switchSettingsKey = "switch_settings";
	private final String roomContextKey = "room_context";
	private final String announcementKey = "announcement";

	private final String kickOutKey = "kick_out";
	private final String speakContextKey = "speak_context";
	private final String speakUserContextKey = "speak_user_context";// 互动直播中 抢上麦 上麦者列表有变化
	private final String switchUserSettingsKey = "switch_user_settings";
	private final String warnTeacherSelfDownKey = "warn_teacher_selfdown";
	private final String deviceFailKey = "device_fail";
	private final String speakLockKey = "speak_lock";

	/**
	 * These keys are final and initialised with literals, which makes them compile-time constants.
	 * applySwitchSettings and handleRouter can use them as switch case labels only for that
	 * reason, so they must stay final and literal.
	 */
	private final String videoModeKey = "video_mode";
	private final String allowChatKey = "allow_chat";
	private final String classTypeKey = "classtype";
	private final String isFollowKey = "is_follow";
	private final String allowAudioKey = "allow_audio";
	private final String allowSpeakKey = "allow_speak";
	private final String talkerAudioKey = "talker_audio";
	/**
	 * Unlike the other setting names here, an allow_question change goes to questionEventListener,
	 * not liveSocketListener.
	 */
	private final String allowQuestionKey = "allow_question";

	// 文档
	private final String pageChangeKey = "page_change";
	private final String animationChangeKey = "animation_change";
	private final String drawKey = "draw";
	/**
	 * Grouped with the document keys but never bound as an event. It is reached only as a router
	 * action inside handleRouter.
	 */
	private final String videoScaleKey = "video_scale";

	// 工具
	private final String roomTimerKey = "room_timer";
	private final String startRollCallKey = "start_rollcall";
	private final String rollCallListKey = "rollcall_list";
	private final String answerRollCallKey = "answer_rollcall";

	// 投票
	private final String startVoteKey = "start_vote";
	private final String stopVoteKey = "stop_vote";
	private final String voteResultKey = "vote_result";
	private final String replyVoteKey = "reply_vote";

	// 路由
	private final String sendBrainstomKey = "send_brainstom";
	private final String endBrainstomKey = "end_brainstom";
	/**
	 * The router action names from here through routerKey are compared against the resolved action
	 * in handleRouter; only routerKey is bound as an event.
	 */
	private final String sendVoteKey = "send_vote";
	private final String endVoteKey= "end_vote";
	private final String cupKey = "cup";
	private final String hammerKey = "hammer";
	private final String flowerKey = "flower";
	/**
	 * Serves both as the event name bound in bindInteractEvent and emitted by the router senders,
	 * and as an action value. handleRouter replaces that action value with the message's operate
	 * field.
	 */
	private final String routerKey = "router";

	// 房间公告
	private final String broadcastMsgKey = "broadcast_msg";

	// 学生更新文档
	private final String socketDocKey = "socket_doc";

	// avmedia
	private final String avMediaKey = "avMedia";

	/**
	 * From here through publishStreamEventKey, the keys are router actions matched in
	 * handleRouter. Apart from publishMessageKey and publishStreamEventKey, which their senders
	 * also reuse, none of them is bound directly.
	 */
	private final String mediaSyncKey = "media_sync";
	private final String audioSyncKey = "audio_sync";
	private final String warmCloseKey = "warm_close";
	private final String warmOpenKey = "warm_open";
	private final String rtmpSyncKey = "rtmp_sync";
	private final String publishMessageKey = "publish_message";
	private final String updateStatusKey = "updateStatus";
	private final String switchOnKey = "switch_on";
	private final String switchOffKey = "switch_off";
	/**
	 * Used as both type and action by sendPublishStreamExceptionEvent, and as the matching router
	 * case in handleRouter.
	 */
	private final String publishStreamEventKey = "publishStreamEvent";
	private final String raiseHandsKey = "raise_hands";
	private final String rewardEveryoneKey = "reward_everyone";
	private final String roomGroupKey = "room_group";
	private final String speakRotateKey = "speak_rotate";
	private final String diceStatusKey = "dice_status";
	private final String diceResultKey = "dice_result";
	private final String changeRoleKey = "change_role";
	private final String audienceUserChangeKey = "audience_user_change";
	private final String audienceUserNumberKey = "audience_user_number";
	private final String interactiveChangeKey = "interactive_change";
	private final String pingKey = "ping";
	/**
	 * Wall-clock millis of the latest ping, or -1 until one arrives. It is written before
	 * MESSAGE_PING_TIME is posted, so the handler computes the deadline from that ping or a later
	 * one.
	 */
	private long lastPingTime = -1;
	private final String pongKey = "pong";
	private final String userControlKey = "user_control";
	private final String configurationKey = "configuration";
	private final String questionKey = "question";
	private final String answerKey = "answer";
	private final String publishQuestionKey = "publish_question";

	/**
	 * Bound to chat_message, private_chat_self and private_chat in bindInteractEvent. All three
	 * arrive at chatmessagelistener as the same raw string. As in every listener here, args[0] is
	 * cast to String, so a non-string first argument throws ClassCastException.
	 */
	protected Listener chatMessageListener = new Listener() {

		@Override
		public void call(Object... args) {
			// This check opens every listener. When the redirect handles the event, nothing below
			// runs: no log and no dispatch.
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1282, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			// The payload is logged before the null check, so events still appear in the log when
			// no chat listener is set; they are simply not delivered.
			Tools.log("--socket--", "chat_message ----" + (String) args[0]);
			if (chatSocketListener != null)
				chatSocketListener.chatmessagelistener((String) args[0]);
		}
	};

	/**
	 * Picture messages take this path, for example the payload that socketsendPic emits: a JSON
	 * string with type img and content. It is passed through unparsed.
	 */
	protected Listener mediaChatListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1293, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "media_chat ->" + (String) args[0]);
			if (chatSocketListener != null)
				chatSocketListener.chatimagelistener((String) args[0]);
		}
	};

	/**
	 * The log label reads publish_stream although the bound event is start_live. Search the logs
	 * by that label.
	 */
	protected Listener startLiveListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1304, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "publish_stream ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.startlivelistener((String) args[0]);
		}
	};

	/**
	 * Logged as end_stream while bound to end_live, and forwarded to stoplistener as the raw
	 * string.
	 */
	protected Listener endLiveListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1315, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "end_stream ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.stoplistener((String) args[0]);
		}
	};
	/**
	 * Parses before checking the listener, so a malformed payload prints a stack trace even when
	 * no listener is set. A JSONException drops the event, and the payload is not logged through
	 * Tools.log.
	 */
	protected Listener roomUserCountListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1319, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Count count = ParseUtil.parseUserCount((String) args[0]);
				if (liveSocketListener != null)
					liveSocketListener.roomusercountlistener(count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * One switch_settings message can name several changed settings. applySwitchSettings may
	 * therefore call several liveSocketListener methods, or the question listener, for a single
	 * event.
	 */
	protected Listener switchSettingsListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1320, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "switch_settings ->" + (String) args[0]);
			applySwitchSettings((String) args[0]);
		}
	};

	/**
	 * The raw room_context string is forwarded unparsed; interpreting the room state is left to
	 * the listener.
	 */
	protected Listener roomContextListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1321, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "room_context ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.RoomContextListener((String) args[0]);
		}
	};

	protected Listener kickOutListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1322, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "kick_out ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.KickOutListener((String) args[0]);
		}
	};

	/**
	 * Forwards the raw speak_context string. The separate speak_user_context event goes to a
	 * different method, speakUserContextListener.
	 */
	protected Listener speakContextListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1272, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "speak_context ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.speakContextListener((String) args[0]);
		}
	};

	protected Listener switchUserSettingsListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1273, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "switch_user_settings ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.usersettinglistener((String) args[0]);
		}
	};

	protected Listener speakLockListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1274, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "speak_lock ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.locklistener((String) args[0]);
		}
	};

	protected Listener deviceFailListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1275, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "device_fail ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.devicefaillistener((String) args[0]);
		}
	};

	/**
	 * The payload is logged but not passed on: teatcherdownlistener takes no arguments.
	 */
	protected Listener warnTeacherSelfDownListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1276, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "warn_teacher_selfdown ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.teatcherdownlistener();
		}
	};

	/**
	 * The payload is not logged here. The document listener is called first, then the PPT trigger
	 * listener, both with the same string. socketdocPageChange builds the same page_change shape
	 * and calls PageChangeListener directly while the room is not live.
	 */
	protected Listener pageChangeListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1277, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("socket_doc -- page_change ->");
			if (docSocketListener != null)
				docSocketListener.PageChangeListener((String) args[0]);
			if (pptTriggerListener != null) {
				pptTriggerListener.PageChangeListener((String) args[0]);
			}
		}
	};

	/**
	 * Same fan-out order as page changes: the document listener first, then the PPT trigger
	 * listener, each with the raw string.
	 */
	protected Listener animationChangeListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1278, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("socket_doc -- animation_change ->" + (String) args[0]);
			if (docSocketListener != null) {
				docSocketListener.PPtAnimationListener((String) args[0]);
			}
			if (pptTriggerListener != null) {
				pptTriggerListener.PPtAnimationListener((String) args[0]);
			}
		}
	};

	/**
	 * Incoming draw events and the local draw methods (line, sendDrawData, eraser, undo, clear),
	 * when the room is not live, all end at drawlistenerlistener. The document listener handles
	 * both through one method.
	 */
	protected Listener drawListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1279, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("socket_doc draw ->" + args[0]);
			if (docSocketListener != null) {
				docSocketListener.drawlistenerlistener(((String) args[0]));
			}
		}
	};

	/**
	 * Parses only when a listener is set. This differs from rollCallListListener, which parses
	 * first and only then checks for a listener.
	 */
	protected Listener startRollCallListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1280, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "start_rollcall ->" + (String) args[0]);
			try {
				if (interactSocketListener != null) {
					NamedInfo info = ParseUtil.parseNamedInfo((String) args[0]);
					interactSocketListener.StartRollCallListener(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	protected Listener rollCallListListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1281, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "rollcall_list ->" + (String) args[0]);
			try {
				NamedResult result = ParseUtil.parseNamedResult((String) args[0]);
				if (interactSocketListener != null) {
					interactSocketListener.RollCallListListener(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Catches any Exception, not just JSONException, so failures inside parseUserId or the
	 * callback are also logged and swallowed.
	 */
	protected Listener answerRollCallListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1283, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "answer_rollcall ->" + (String) args[0]);
			try {
				String userId = ParseUtil.parseUserId((String) args[0]);
				if (interactSocketListener != null) {
					interactSocketListener.AnswerRollCallListener(userId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * ParseUtil.parseRoomTimer turns the payload into a long array that is handed over as is.
	 * Parsing is skipped when no interact listener is set.
	 */
	protected Listener roomTimerListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1284, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "room_timer ->" + (String) args[0]);
			try {
				if (interactSocketListener != null) {
					long[] times = ParseUtil.parseRoomTimer((String) args[0]);
					interactSocketListener.roomtimerlistener(times);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Vote events map onto the answer-named callbacks: start_vote goes to startanswerlistener,
	 * stop_vote to stopanswerlister and vote_result to answerresultlistener.
	 */
	protected Listener startVoteListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1285, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "start_vote ->" + (String) args[0]);
			try {
				Vote vote = ParseUtil.parseVote((String) args[0]);
				if (interactSocketListener != null) {
					interactSocketListener.startanswerlistener(vote);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	protected Listener stopVoteListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1286, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "stop_vote ->" + (String) args[0]);
			try {
				String voteId = ParseUtil.parseVoteId((String) args[0]);
				if (interactSocketListener != null) {
					interactSocketListener.stopanswerlister(voteId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	protected Listener voteResultListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1287, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "vote_result ->" + (String) args[0]);
			try {
				VoteResult result = ParseUtil.parseVoteResult((String) args[0]);
				if (interactSocketListener != null) {
					interactSocketListener.answerresultlistener(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * All router traffic goes through handleRouter, which resolves an action name and calls at
	 * most one callback per message.
	 */
	protected Listener routerListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1288, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "router ->" + (String) args[0]);
			handleRouter((String) args[0]);
		}
	};

	protected Listener broadcastListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1289, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "roombroadcast ->" + (String) args[0]);
			if (otherSocketListener != null) {
				otherSocketListener.roombroadcastlistener((String) args[0]);
			}
		}
	};

	protected Listener announcementListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1290, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "announcement ->" + (String) args[0]);
			if (otherSocketListener != null) {
				otherSocketListener.AnnouncementListener((String) args[0]);
			}
		}
	};

	/**
	 * 切换平台、切换过程
	 */
	protected Listener switchPlatformListener = new Listener() {

		// optString yields an empty string for a missing id or time, so the listener may receive
		// empty strings. Only a payload that is not valid JSON stops the dispatch.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1291, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mSwitchPlatformListener ->" + (String) args[0]);
			try {
				JSONObject object = new JSONObject((String) args[0]);
				// id：切换事件id，time：切换时长
				String id = object.optString("id");
				String time = object.optString("time");
				if (liveSocketListener != null)
					liveSocketListener.onTeacherSwitchPlatform(id, time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The payload (id, user_id, room_id and time, in the form sendSwitchPlatform emits) is only
	 * logged; onTalkerSwitchPlatform takes no arguments.
	 */
	protected Listener switchPlatformToTalkerListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1292, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mTalkerSwitchPlatformListener ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.onTalkerSwitchPlatform();
		}
	};

	protected Listener domOperateListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1294, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mDomOperateMessageListener ->" + (String) args[0]);
			if (domSocketListener != null) {
				domSocketListener.onDomOperateMessage((String) args[0]);
			}
		}
	};
	/**
	 * 举手
	 */
	protected Listener raiseHandsListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1295, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mRaiseHandsListener ->" + (String) args[0]);
			try {
				if (interactSocketListener != null) {
					JSONObject object = new JSONObject((String) args[0]);
					interactSocketListener.raiseHands(object.optString("hand_user_id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 房间奖杯、心 动画
	 */
	protected Listener rewardEveryoneListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1296, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mRewardEveryoneListener ->" + (String) args[0]);
			try {
				if (interactSocketListener != null) {
					List<SendReward> list = ParseUtil.parseRewardDatas((String) args[0]);
					interactSocketListener.cups(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 触发操作消息
	 */
	protected Listener triggerOperateListener = new Listener() {
		// The raw string goes to the PPT trigger listener. This is the incoming side of
		// sendDocPPTTrigger's event name.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1297, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mTriggerOperateMessageListener ->" + (String) args[0]);
			try {
				if (pptTriggerListener != null) {
					pptTriggerListener.onCCPPTTriggerListener((String) args[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 练习事件
	 */
	protected Listener practiceListener = new Listener() {
		// optInt returns 0 for a missing type or status, and optString returns an empty
		// operationId. A partial message still reaches practice, with zero or empty values.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1298, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			if (args != null) {
				String msg = (String) args[0];
				Tools.log("--socket--", "mPracticeListener ->" + msg);
				try {
					JSONObject object = new JSONObject(msg);
					String operationId = object.optString("operationId");
					int type = object.optInt("type");
					int status = object.optInt("status");

					if (interactSocketListener != null) {
						interactSocketListener.practice(type, operationId, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * 播放练习
	 */
	protected Listener subToTalkerListener = new Listener() {
		// The second log line reuses the mPracticeListener label even though this is the
		// sub_to_talker event. Missing user ids become empty strings.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1299, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mSubToTalkerListener ->");
			if (args != null) {
				String msg = (String) args[0];
				Tools.log("--socket--", "mPracticeListener ->" + msg);
				try {
					JSONObject object = new JSONObject(msg);
					String unsubUserId = object.optString("unSubUserId");
					String subUserId = object.optString("subUserId");

					if (interactSocketListener != null) {
						interactSocketListener.practiceSub(unsubUserId, subUserId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/***
	 * 互动直播，触发操作
	 */
	protected Listener switchOperateSettingsListener = new Listener() {

		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1300, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mSwitchOperateSettingListener ->" + (String) args[0]);
			try {
				if (switchOperateSettingListener != null)
					switchOperateSettingListener.onSWitchOperateSetting((String) args[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 房间分组功能
	 */
	protected Listener roomGroupListener = new Listener() {
		// Only status is read, and it defaults to 0 when absent. sendRoomGroup emits the same
		// userId and status shape on this event name.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1301, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mRoomGroupListener ->" + (String) args[0]);
			try {
				if (otherSocketListener != null) {
					JSONObject object = new JSONObject((String) args[0]);
					otherSocketListener.roomGroup(object.optInt("status"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 轮流发言
	 */
	protected Listener speakRotateListener = new Listener() {
		// Like roomGroupListener, it forwards only status, which is 0 when missing.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1302, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mSpeakRotateListener ->" + (String) args[0]);
			try {
				if (otherSocketListener != null) {
					JSONObject object = new JSONObject((String) args[0]);
					otherSocketListener.speakRotate(object.optInt("status"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 扔色子开始
	 */
	protected Listener diceStatusListener = new Listener() {
		// Fills status, activityId, type and userName on a fresh CCDiceInfo. Fields missing from
		// the JSON become 0 or empty strings.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1303, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mDiceStatusListener ->" + (String) args[0]);
				if (interactSocketListener != null) {
					JSONObject object = new JSONObject((String) args[0]);
					CCDiceInfo info = new CCDiceInfo();
					info.setStatus(object.optInt("status"));
					info.setActivityId(object.optString("activityId"));
					info.setType(object.optInt("type"));
					info.setUsername(object.optString("userName"));
					interactSocketListener.onDiceStart(info);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 扔色子结果
	 */
	protected Listener diceResultListener = new Listener() {
		// Logs under the dice-status label. Only dicePoint and userName are set, so the other
		// CCDiceInfo fields keep whatever defaults that class gives them.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1305, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mDiceStatusListener ->" + (String) args[0]);
				if (interactSocketListener != null) {
					JSONObject object = new JSONObject((String) args[0]);
					CCDiceInfo info = new CCDiceInfo();
					info.setDicePoint(object.optInt("dicePoint"));
					info.setUsername(object.optString("userName"));
					interactSocketListener.onDiceResult(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 切换角色
	 */
	protected Listener changeRoleListener = new Listener() {
		// Payload ignored: changeRole takes no arguments. sendChangeRole emits from and to fields
		// on the same event name.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1306, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mChangeRoleListener");
				if (otherSocketListener != null) {
					otherSocketListener.changeRole();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 观众切换通知
	 */
	protected Listener audienceUserChangeListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1307, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mAudienceUserChangeListener ----");
				if (liveSocketListener != null) {
					liveSocketListener.audienceUserChange();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 观众人数切换通知
	 */
	protected Listener audienceUserNumberListener = new Listener() {
		// Maps l, m and h to the low, middle and high audience counts. For example, {"l":3,"h":12}
		// yields 3, 0 and 12, because a missing key reads as 0. A null payload returns early.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1308, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mAudienceUserNumberListener ----" + (String) args[0]);
				String msg = (String) args[0];
				if (msg == null) {
					return;
				}
				if (liveSocketListener != null) {
					JSONObject object = new JSONObject(msg);
					int l = object.optInt("l");
					int m = object.optInt("m");
					int h = object.optInt("h");
					Count count = new Count();
					count.setAuLow(l);
					count.setAuMiddle(m);
					count.setAuHigh(h);
					liveSocketListener.audienceUserNumber(count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 互动模式切换
	 */
	protected Listener interactiveChangeListener = new Listener() {
		// type 0 calls changeToTalk and type 1 calls changeToAuLow; any other value is ignored. A
		// payload with no type reads as 0 and therefore switches to talk.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1309, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mInteractiveChangeListener ----" + (String) args[0]);
				String msg = (String) args[0];
				if (msg == null) {
					return;
				}

				if (liveSocketListener != null) {
					JSONObject object = new JSONObject(msg);
					int type = object.optInt("type");
					if (type == 0) {
						liveSocketListener.changeToTalk();
					} else if (type == 1) {
						liveSocketListener.changeToAuLow();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 上麦列表有变化
	 */
	protected Listener speakUserContextListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1310, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mSpeakUserListener ->" + (String) args[0]);
			if (liveSocketListener != null)
				liveSocketListener.speakUserContextListener((String) args[0]);
		}
	};

	/**
	 * The time is stored before the message is posted so the handler can build the pong deadline
	 * from it. Without setCCPingTimeOutListener there is no handler, and pings are only recorded
	 * and logged.
	 */
	protected Listener pingListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1311, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			lastPingTime = System.currentTimeMillis();
			if (pusherTimeoutHandler != null) {
				pusherTimeoutHandler.sendEmptyMessage(MESSAGE_PING_TIME);
			}
			Tools.log("--socket--", "mPingListener ->" + "ping");
		}
	};

	/**
	 * Carries no time of its own. The handler compares the current clock with the deadline set by
	 * the last ping.
	 */
	protected Listener pongListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1312, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			if (pusherTimeoutHandler != null) {
				pusherTimeoutHandler.sendEmptyMessage(MESSAGE_PONG_TIME);
			}
			Tools.log("--socket--", "mPongListener ->" + "pong");
		}
	};

	/**
	 * Builds a full PPTRefreshInfo from the payload, but it is delivered only when type equals
	 * refresh_doc. Other types are parsed and dropped, and an empty payload is skipped.
	 */
	protected Listener userControlListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1313, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mUSerControlListener ->" + (String) args[0]);
				String msg = (String) args[0];
				if (!TextUtils.isEmpty(msg)) {
					JSONObject jsonObject = new JSONObject(msg);
					PPTRefreshInfo info = new PPTRefreshInfo();
					info.setType(jsonObject.optString("type"));
					info.setUserId(jsonObject.optString("userId"));
					info.setUserName(jsonObject.optString("userName"));
					info.setOperatorId(jsonObject.optString("operatorId"));
					info.setOperatorName(jsonObject.optString("operatorName"));
					info.setUserControlId(jsonObject.optString("userControlId"));

					if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("refresh_doc") && userControlSocketListener != null) {
						userControlSocketListener.refreshPPT(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/***************************************** 问答************************************************/
	protected Listener questionListener = new Listener() {

		// The message must carry a value object. Without one, optJSONObject returns null and the
		// next optString throws NullPointerException, which this JSONException catch does not
		// handle. The user fields are gathered into a QuestionUser nested in the bean.
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1314, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mQuestionListener ->" + (String) args[0]);
				if (null != questionEventListener && null != args[0] && !TextUtils.isEmpty((String) args[0])) {
					JSONObject object = new JSONObject((String) args[0]);
					JSONObject data = object.optJSONObject("value");
					CCQuestionBean bean = new CCQuestionBean();
					bean.setTime(data.optString("triggerTime"));// 触发时长
					bean.setId(data.optString("id"));
					bean.setContent(data.optString("content"));
					QuestionUser questionUser = new QuestionUser();
					questionUser.setId(data.optString("userId"));
					questionUser.setName(data.optString("userName"));
					questionUser.setAvatar(data.optString("userAvatar"));
					questionUser.setGroupId(data.optString("groupId"));
					bean.setQuestionUser(questionUser);
					questionEventListener.receiverQuestionAskBean(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Unlike questionListener, this has no empty-payload check, but it catches any Exception, so a
	 * missing value object is logged and dropped. isPrivate defaults to 0 when absent.
	 */
	protected Listener questionAnswerListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1316, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			try {
				Tools.log("--socket--", "mQuestionAnswerListener ->" + (String) args[0]);
				if (null != questionEventListener) {
					JSONObject object = new JSONObject((String) args[0]);
					JSONObject data = object.optJSONObject("value");
					CCQuestionAnswerBean bean = new CCQuestionAnswerBean();
					bean.setQuestionId(data.optString("questionId"));
					bean.setContent(data.optString("content"));
					bean.setIsPrivate(data.optInt("isPrivate"));
					bean.setTime(data.optString("triggerTime"));
					AnswerUser answerUser = new AnswerUser();
					answerUser.setId(data.optString("userId"));
					answerUser.setName(data.optString("userName"));
					bean.setAnswerUser(answerUser);
					questionEventListener.receiverQuestionAnswerBean(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Only value.questionId is read. sendQuestionPublic emits exactly this value/questionId shape.
	 */
	protected Listener publishQuestionListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1317, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mPublishQuestionListener ->" + (String) args[0]);
			try {
				if (null != questionEventListener && null != args[0] && !TextUtils.isEmpty((String) args[0])) {
					JSONObject object = new JSONObject((String) args[0]);
					JSONObject value = object.optJSONObject("value");
					String questionId = value.optString("questionId");
					questionEventListener.reciverQuestionPublish(questionId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 新版事件监听机制
	 */
	private HashMap<String, Integer> eventCounts = new HashMap<>();

	/**
	 * Rebuilds eventCounts from report.receiving: each listed event name is stored with count 0.
	 * For example, ["draw","page_change"] yields {draw=0, page_change=0}. The map is cleared
	 * first, so a message without report or receiving leaves it empty; the resulting
	 * NullPointerException is caught here.
	 */
	private Listener configurationListener = new Listener() {
		@Override
		public void call(Object... args) {
			if (PatchProxy.proxy(new Object[] { args }, this, changeQuickRedirect, false, 1318, new Class[] { Object[].class }, Void.TYPE).isSupported) {
				return;
			}
			Tools.log("--socket--", "mConfigurationListener ->" + (String) args[0]);
			try {
				String msg = (String) args[0];
				if (msg != null) {
					eventCounts.clear();
					JSONObject object = new JSONObject(msg);
					JSONObject report = object.optJSONObject("report");
					JSONArray arr = report.optJSONArray("receiving");
					for (int i = 0; i < arr.length(); i++) {
						String event = arr.optString(i);
						eventCounts.put(event, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Holder idiom: the JVM creates the instance once, the first time getInstance touches
	 * SingletonHolder, under its class-initialization locking.
	 */
	private static class SingletonHolder {
		private static CCSocketManager instance = new CCSocketManager();
	}

	/**
	 * The constructor is public, so instances other than the holder's can exist, each with its own
	 * listener fields and its own eventCounts.
	 */
	public CCSocketManager() {
	}

	/**
	 * A redirect that handles the call can hand back a different CCSocketManager; otherwise the
	 * holder's instance is returned.
	 */
	public static CCSocketManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1215, new Class[0], CCSocketManager.class);
		if (result.isSupported) {
			return (CCSocketManager) result.result;
		}
		return SingletonHolder.instance;
	}

	/**
	 * The setters only assign, with no redirect check. Because listeners read these fields when
	 * each event arrives, a replacement takes effect from the next event, and passing null stops
	 * delivery for that group.
	 */
	public void setChatSocketListener(CCChatSocketListener chatSocketListener) {
		this.chatSocketListener = chatSocketListener;
	}

	public void setLiveSocketListener(CCLiveSocketListener liveSocketListener) {
		this.liveSocketListener = liveSocketListener;
	}

	public void setDocSocketListener(CCDocSocketListener docSocketListener) {
		this.docSocketListener = docSocketListener;
	}

	public void setUserControlSocketListener(CCUserControlListener userControlSocketListener) {
		this.userControlSocketListener = userControlSocketListener;
	}

	public void setInteractSocketListener(CCInteractSocketListener interactSocketListener) {
		this.interactSocketListener = interactSocketListener;
	}

	public void setOtherSocketListener(CCOtherSocketListener otherSocketListener) {
		this.otherSocketListener = otherSocketListener;
	}

	public void setSocketListener(CCSocketListener socketListener) {
		this.socketListener = socketListener;
	}

	public void setCCDomSocketListener(CCDomSocketListener domSocketListener) {
		this.domSocketListener = domSocketListener;
	}

	public void setCCPPTTriggerListener(CCPPTTriggerListener pptTriggerListener) {
		this.pptTriggerListener = pptTriggerListener;
	}

	public void setCCSWitchOperateSettingListener(CCSWitchOperateSettingListener switchOperateSettingListener) {
		this.switchOperateSettingListener = switchOperateSettingListener;
	}

	/**
	 * Besides storing the listener, this starts the ping/pong loop. Each call creates a new
	 * HandlerThread and replaces pusherTimeoutHandler with a handler on it.
	 */
	public void setCCPingTimeOutListener(CCPusherTimeoutListener pusherTimeoutListener) {
		if (PatchProxy.proxy(new Object[] { pusherTimeoutListener }, this, changeQuickRedirect, false, 1216, new Class[] { CCPusherTimeoutListener.class }, Void.TYPE).isSupported) {
			return;
		}
		this.pusherTimeoutListener = pusherTimeoutListener;
		startLoop();
	}

	public void setQuestionEventListener(CCQuestionEventListener questionEventListener) {
		this.questionEventListener = questionEventListener;
	}

	/**
	 * 启动 ping/pong 超时检测线程
	 */
	private void startLoop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The handler runs on its own looper thread, so pusherTimeout is called on that thread,
		// not on the socket or main thread.
		HandlerThread thread = new HandlerThread("CCPusherTimeoutHandler");
		thread.start();
		pusherTimeoutHandler = new Handler(thread.getLooper()) {
			// 收到 ping 后等待 pong 的截止时间
			private long pongDeadline = -1L;

			@Override
			public void handleMessage(Message message) {
				if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 1271, new Class[] { Message.class }, Void.TYPE).isSupported) {
					return;
				}
				super.handleMessage(message);
				switch (message.what) {
				// Example: a ping at t=10000 ms sets the deadline to 13000 and schedules the first
				// check at 11000. A second ping before any pong moves the deadline and starts
				// another chain of checks.
				case MESSAGE_PING_TIME: {
					pongDeadline = lastPingTime + 3000L;
					sendEmptyMessageDelayed(MESSAGE_PING_WAIT, 1000L);
					break;
				}
				// A pong at 11500 is on or before the 13000 deadline, so every pending
				// MESSAGE_PING_WAIT is removed and the chain stops. A pong after the deadline, or
				// with no ping yet (deadline -1), removes nothing.
				case MESSAGE_PONG_TIME:
					if (System.currentTimeMillis() <= pongDeadline) {
						removeMessages(MESSAGE_PING_WAIT);
					}
					break;
				// Posted only by the wait case below. Without a listener, the timeout is noticed
				// but nobody is told.
				case MESSAGE_TIME_OUT:
					if (pusherTimeoutListener != null) {
						pusherTimeoutListener.pusherTimeout();
					}
					break;
				// With no pong, the checks run at 11000 and 12000 and reschedule themselves. At
				// 13000 the time reaches the deadline, so MESSAGE_TIME_OUT is posted and the chain
				// ends. The one-second steps re-read the clock each time rather than trusting a
				// single long delay.
				case MESSAGE_PING_WAIT: {
					if (System.currentTimeMillis() >= pongDeadline) {
						sendEmptyMessage(MESSAGE_TIME_OUT);
						break;
					}
					sendEmptyMessageDelayed(MESSAGE_PING_WAIT, 1000L);
					break;
				}
				default:
					break;
				}
			}
		};
	}

	/**
	 * This and the other empty overrides (reconnect error, connecting, error, reconnect attempt,
	 * connect timeout) pass nothing on; socketListener never hears about these states.
	 */
	@Override
	public void onConnectError() {
	}

	@Override
	public void onReConnectError() {
	}

	/**
	 * The only connect notification forwarded; onConnecting does nothing.
	 */
	@Override
	public void onConnet() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1218, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (socketListener != null)
			socketListener.onConnect();
	}

	@Override
	public void onConnecting() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onReconnectAttempt() {
	}

	@Override
	public void onReconnecting() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (socketListener != null)
			socketListener.onReconnecting();
	}

	/**
	 * Order: the general socket listener first, then the document listener, then the timeout
	 * listener. Each is skipped if unset.
	 */
	@Override
	public void onReconnect() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (socketListener != null)
			socketListener.onReconnect();
		if (docSocketListener != null)
			docSocketListener.onReconnect();
		if (pusherTimeoutListener != null)
			pusherTimeoutListener.reconnect();
	}

	@Override
	public void onDisconnect() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (socketListener != null)
			socketListener.onDisconnect();
	}

	@Override
	public void onConnectTimeout() {
	}

	@Override
	public void onReconnectFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (socketListener != null)
			socketListener.onReconnectFailed();
	}

	/**
	 * Attaches every incoming listener to its event name; until this runs, none of the listeners
	 * above is called. The three chat names share one listener, and the ping and pong bindings
	 * feed the timeout handler.
	 */
	@Override
	public void bindInteractEvent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1223, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		on(chatMessageKey, this.chatMessageListener);
		on(mediaChatKey, this.mediaChatListener);
		on(privateChatSelfKey, this.chatMessageListener);// 自己发的私聊
		on(privateChatKey, this.chatMessageListener);// 接收私聊消息

		on(startLiveKey, this.startLiveListener);
		on(endLiveKey, this.endLiveListener);

		on(roomUserCountKey, this.roomUserCountListener);

		on(announcementKey, this.announcementListener);
		on(switchSettingsKey, this.switchSettingsListener);

		on(roomContextKey, this.roomContextListener);
		on(kickOutKey, this.kickOutListener);
		on(speakContextKey, this.speakContextListener);
		on(switchUserSettingsKey, this.switchUserSettingsListener);
		on(warnTeacherSelfDownKey, this.warnTeacherSelfDownListener);
		on(deviceFailKey, this.deviceFailListener);
		on(speakLockKey, this.speakLockListener);

		on(pageChangeKey, this.pageChangeListener);
		on(animationChangeKey, this.animationChangeListener);
		on(drawKey, this.drawListener);
		on(roomTimerKey, this.roomTimerListener);
		on(startRollCallKey, this.startRollCallListener);
		on(rollCallListKey, this.rollCallListListener);
		on(answerRollCallKey, this.answerRollCallListener);

		on(startVoteKey, this.startVoteListener);
		on(stopVoteKey, this.stopVoteListener);
		on(voteResultKey, this.voteResultListener);
		on(routerKey, this.routerListener);
		on(broadcastMsgKey, this.broadcastListener);
		on(switchPlatformKey, this.switchPlatformListener);
		on(switchPlatformToTalkerKey, this.switchPlatformToTalkerListener);

		on(domOperateMessageKey, this.domOperateListener);
		on(raiseHandsKey, this.raiseHandsListener);

		// 奖杯，事件：reward_everyone
		on(rewardEveryoneKey, this.rewardEveryoneListener);
		on(triggerOperateMessageKey, this.triggerOperateListener);
		on(switchOperateSettingsKey, this.switchOperateSettingsListener);
		on(roomGroupKey, this.roomGroupListener);
		on(speakRotateKey, this.speakRotateListener);
		on(practiceKey, this.practiceListener);
		on(subToTalkerKey, this.subToTalkerListener);

		on(diceStatusKey, this.diceStatusListener);
		on(diceResultKey, this.diceResultListener);

		on(changeRoleKey, this.changeRoleListener);
		on(audienceUserChangeKey, this.audienceUserChangeListener);
		on(audienceUserNumberKey, this.audienceUserNumberListener);

		on(interactiveChangeKey, this.interactiveChangeListener);
		on(speakUserContextKey, this.speakUserContextListener);

		// These two bindings drive the timeout loop; they only have effect once
		// setCCPingTimeOutListener has created the handler.
		on(pingKey, this.pingListener);
		on(pongKey, this.pongListener);
		on(userControlKey, this.userControlListener);
		on(questionKey, this.questionListener);
		on(answerKey, this.questionAnswerListener);
		on(publishQuestionKey, this.publishQuestionListener);
	}

	/**
	 * 解析房间设置变更并分发到对应监听
	 * 
	 * @param msg
	 */
	private void applySwitchSettings(String msg) {
		if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 1224, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Two views of one message: the list of changed setting names, and a bean holding the
			// current values. Both parses happen before any dispatch, so a JSONException in either
			// drops every change in the message.
			ArrayList<String> changeActions = ParseUtil.parseChangeAction(msg);
			CCInteractBean bean = ParseUtil.parseSetting(msg);

			// Each changed name produces at most one callback, except talker_audio, which falls
			// through. Names are handled in list order, and unknown names hit default and are
			// ignored.
			for (String action : changeActions) {
				switch (action) {
				// 视频模式，音频/视频
				case videoModeKey: {
					if (liveSocketListener != null) {
						// For example, a change list of [video_mode, allow_chat] calls onUpdate
						// with the media mode and then onGag with the chat flag, both read from
						// the same bean.
						liveSocketListener.onUpdate(bean.getMediaMode());
					}
					break;
				}
				// 全体禁言
				case allowChatKey: {
					if (liveSocketListener != null) {
						liveSocketListener.onGag(bean.isAollowChat());
					}
					break;
				}

				// 小班课 一对一 ，涉及跳转webrtc是否跳转
				case classTypeKey: {
					if (liveSocketListener != null) {
						liveSocketListener.onUpdateLianmaiMode(bean.getLianmaiMode());
					}
					break;
				}
				case isFollowKey: {
					if (liveSocketListener != null) {
						liveSocketListener.onFollow(bean.getFollowId());
					}
					break;
				}
				// 全体学生音频
				case allowAudioKey: {
					if (liveSocketListener != null) {
						liveSocketListener.onAllowAudio(bean.isAllAllowAudio());
					}
					break;
				}
				// 允许上麦
				case allowSpeakKey: {
					if (liveSocketListener != null) {
						// No bean value is passed: the listener is only told that allow_speak
						// changed.
						liveSocketListener.onAllowKickOut();
					}
					break;
				}
				// 主讲是否开启音频
				case talkerAudioKey: {
					if (liveSocketListener != null) {
						liveSocketListener.OnTalkerAudioStatus(bean.getTalkerOpenAudio());
					}
					// 继续下发 allow_subscribe 状态
				}
				// 互动直播 白名单开关
				case "allow_subscribe":
					// Reached for allow_subscribe and also by falling through from talker_audio,
					// which has no break. A change list holding both therefore calls
					// onDownMaiStudySelf twice with the same value.
					if (liveSocketListener != null) {
						liveSocketListener.onDownMaiStudySelf(bean.getAllowSubscribe());
					}
					break;
				// 允许提问
				case allowQuestionKey: {
					if (questionEventListener != null) {
						// Goes to the question listener rather than the live listener, so it is
						// delivered even when liveSocketListener is null.
						questionEventListener.receiveAllowQuestion(bean.isAllow_question());
					}
					break;
				}
				// The bitrate and templatetype settings are matched only to be ignored, the same
				// as the default.
				case "publisher_bitrate":
					break;
				case "talker_bitrate":
					break;
				case "templatetype":
					break;
				default:
					break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleRouter(String msg) {
		if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 1225, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			JSONObject object = new JSONObject(msg);
			// Action resolution takes two steps. If the parsed action is router, the operate field
			// replaces it; then, if the result is video_sync, the type field replaces it. So
			// operate video_sync with type audio_sync ends in the audioSync case.
			String routerAction = ParseUtil.parseRouterAction(msg);
			if (routerAction.equals(routerKey)) {
				// getString throws JSONException when operate is missing, which drops the whole
				// message.
				routerAction = object.getString("operate");
			}
			if (routerAction.equals("video_sync")) {
				routerAction = object.getString("type");
			}

			// There is no default, so any action not listed here is silently ignored.
			switch (routerAction) {
			case avMediaKey: {
				JSONObject data = new JSONObject();
				// Repacks the message for the listener: id becomes timeId, and type and handler
				// are required (getString throws if either is missing).
				data.put("timeId", object.optString("id"));
				data.put("type", object.getString("type"));
				data.put("handler", object.getString("handler"));
				// A missing msg and the literal string null are both stored as null. Android's
				// JSONObject.put removes the key for a null value, so the listener sees no msg key
				// in either case.
				if (!object.has("msg")) {
					data.put("msg", (JSONObject) null);
				} else if (object.getString("msg").equals("null")) {
					data.put("msg", (JSONObject) null);
				} else {
					data.put("msg", object.getJSONObject("msg"));
				}
				if (otherSocketListener != null)
					otherSocketListener.avMedia(data);
				break;
			}
			case rtmpSyncKey: {
				if (otherSocketListener != null)
					otherSocketListener.rtmp_sync(true);
				break;
			}
			case warmOpenKey: {
				if (otherSocketListener != null)
					otherSocketListener.warmOpen(routerAction);// 预热开始
				break;
			}
			case warmCloseKey: {
				if (otherSocketListener != null)
					otherSocketListener.warmClose(routerAction);// 预热取消
				break;
			}
			case videoScaleKey: {
				// Here type holds the scale state, not the action. Missing type or streamid come
				// through as empty strings.
				String videoState = object.optString("type");
				String streamId = object.optString("streamid");
				if (liveSocketListener != null)
					liveSocketListener.videoScale(streamId, videoState);
				break;
			}
			case sendBrainstomKey: {
				BrainStom brainStom = ParseUtil.parseBrainStomData(msg);
				if (interactSocketListener != null) {
					interactSocketListener.sendBrainstom(brainStom);
				}
				break;
			}
			case endBrainstomKey: {
				// Requires data.id; a missing data object or id throws JSONException, and the end
				// event is dropped.
				JSONObject dataObj = object.getJSONObject("data");
				String id = dataObj.getString("id");
				if (interactSocketListener != null) {
					interactSocketListener.endBrainstom(id);
				}
				break;
			}
			case sendVoteKey: {
				Ballot vote = ParseUtil.parseBallotData(msg);
				if (interactSocketListener != null) {
					interactSocketListener.sendVote(vote);
				}
				break;
			}
			case endVoteKey: {
				BallotResult result = ParseUtil.parseBallotResultData(msg);
				if (interactSocketListener != null) {
					interactSocketListener.endVote(result);
				}
				break;
			}
			case cupKey: {
				// Cup, hammer and flower share one parser and differ only in the callback they
				// reach.
				SendReward reward = ParseUtil.parseRewardData(msg);
				if (interactSocketListener != null) {
					interactSocketListener.cup(reward);
				}
				break;
			}
			case hammerKey: {
				SendReward reward = ParseUtil.parseRewardData(msg);
				if (interactSocketListener != null) {
					interactSocketListener.hammer(reward);
				}
				break;
			}
			case flowerKey: {
				SendReward reward = ParseUtil.parseRewardData(msg);
				if (interactSocketListener != null) {
					interactSocketListener.flower(reward);
				}
				break;
			}
			case publishMessageKey: {
				// The data value is read as a string and parsed again into a fresh JSONObject
				// before being passed on.
				JSONObject data = new JSONObject(object.getString("data"));
				if (otherSocketListener != null)
					otherSocketListener.publishMessage(data);
				break;
			}
			case mediaSyncKey: {
				// Both sync cases pass the whole router message unchanged, so the listener reads
				// its own fields.
				if (otherSocketListener != null)
					otherSocketListener.mediaSync(object);
				break;
			}
			case audioSyncKey: {
				if (otherSocketListener != null)
					otherSocketListener.audioSync(object);
				break;
			}
			case updateStatusKey: {
				CCCustomBean bean = ParseUtil.parseCustomData(msg);
				if (otherSocketListener != null)
					otherSocketListener.information(bean);
				break;
			}
			case switchOnKey: {
				if (otherSocketListener != null)
					otherSocketListener.switchOn();
				break;
			}
			case switchOffKey: {
				if (otherSocketListener != null)
					otherSocketListener.switchOff();
				break;
			}
			case publishStreamEventKey: {
				JSONObject data = object.getJSONObject("data");
				String streamid;
				String userid;
				// isNull is true for both a missing key and an explicit JSON null, so either case
				// becomes a Java null.
				if (!data.isNull("streamid")) {
					streamid = data.getString("streamid");
				} else {
					streamid = null;
				}
				if (!data.isNull("userid")) {
					userid = data.getString("userid");
				} else {
					userid = null;
				}
				// The event is reported only when both ids are present; otherwise it is dropped
				// without logging.
				if (userid != null && streamid != null) {
					if (otherSocketListener != null)
						otherSocketListener.publishStreamEvent(userid, streamid);
				}
				break;
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统计socket数据
	 * 
	 * @param eventName
	 */
	private void countEvent(String eventName) {
		if (PatchProxy.proxy(new Object[] { eventName }, this, changeQuickRedirect, false, 1226, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		// Counts only names that the configuration event listed. For example, with {draw=0}, two
		// countEvent("draw") calls give 2, while countEvent("chat_message") changes nothing.
		if (eventCounts.containsKey(eventName)) {
			Integer count = eventCounts.get(eventName);
			eventCounts.put(eventName, count + 1);
		}
	}

	/**
	 * 获取各socket统计数据成功后返回统计值
	 * 
	 * @return
	 */
	public HashMap<String, Integer> getEvents() {
		// Returns the live map itself, not a copy, so changes made by the caller alter the
		// counters kept here.
		return eventCounts;
	}

	/**
	 * 清空各接收事件累计数
	 */
	public void clearAllEventIndex() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each value is reset to 0 and then the map is emptied. Afterwards getEvents returns an
		// empty map until the next configuration message refills it.
		for (Map.Entry<String, Integer> obj : eventCounts.entrySet()) {
			obj.setValue(0);
		}
		eventCounts.clear();
	}

	/**
	 * This and the five methods after it share one pattern: put a changed name (and sometimes a
	 * role) into a new JSONObject, then let emitSwitchUserSetting add the user id, message id and
	 * value. Each returns true once emitSwitchUserSetting has returned.
	 */
	public boolean sockettoggleAudio(boolean open, String userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(open ? (byte) 1 : (byte) 0), userId }, this, changeQuickRedirect, false, 1228, new Class[] { Boolean.TYPE, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			// The changed name tells receivers which per-user flag the boolean applies to; here it
			// is allow_audio.
			String changedStr = "allow_audio";
			data.put("changed", changedStr);
			emitSwitchUserSetting(data, open, userId);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean sockettoggleVideo(boolean open, String userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(open ? (byte) 1 : (byte) 0), userId }, this, changeQuickRedirect, false, 1229, new Class[] { Boolean.TYPE, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			String changedStr = "allow_video";
			data.put("changed", changedStr);
			emitSwitchUserSetting(data, open, userId);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Unlike the audio and video toggles, this also sends the role, and it catches only
	 * JSONException, so other failures propagate to the caller.
	 */
	public boolean switchAuthDraw(boolean allowDraw, String userId, String role) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(allowDraw ? (byte) 1 : (byte) 0), userId, role }, this, changeQuickRedirect, false, 1230, new Class[] { Boolean.TYPE, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			String changedStr = "allow_draw";
			data.put("changed", changedStr);
			data.put("role", role);
			emitSwitchUserSetting(data, allowDraw, userId);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean SetupTeacher(boolean allowTeacher, String userId, String role) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(allowTeacher ? (byte) 1 : (byte) 0), userId, role }, this, changeQuickRedirect, false, 1231, new Class[] { Boolean.TYPE, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			String changedStr = "allow_assistant";
			data.put("changed", changedStr);
			data.put("role", role);
			emitSwitchUserSetting(data, allowTeacher, userId);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The hand_up change carries no role, as with the audio and video toggles.
	 */
	public boolean handup(boolean allowSpeak, String userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(allowSpeak ? (byte) 1 : (byte) 0), userId }, this, changeQuickRedirect, false, 1232, new Class[] { Boolean.TYPE, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			String changedStr = "hand_up";
			data.put("changed", changedStr);
			emitSwitchUserSetting(data, allowSpeak, userId);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean gagOne(boolean allowChat, String userId, String role) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(allowChat ? (byte) 1 : (byte) 0), userId, role }, this, changeQuickRedirect, false, 1233, new Class[] { Boolean.TYPE, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			String changedStr = "allow_chat";
			data.put("changed", changedStr);
			data.put("role", role);
			emitSwitchUserSetting(data, allowChat, userId);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean tiggerOne(boolean allowTrigger, String userId, String role) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Byte.valueOf(allowTrigger ? (byte) 1 : (byte) 0), userId, role }, this, changeQuickRedirect, false, 1234, new Class[] { Boolean.TYPE, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			String changedStr = "allow_trigger";
			data.put("changed", changedStr);
			data.put("role", role);
			emitSwitchUserSetting(data, allowTrigger, userId);

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Completes a switch_user_settings payload. Callers must already have put changed (and role
	 * where needed); this adds userId, msgid and value, then emits.
	 */
	private void emitSwitchUserSetting(JSONObject data, boolean open, String userId) throws JSONException {
		if (PatchProxy.proxy(new Object[] { data, Byte.valueOf(open ? (byte) 1 : (byte) 0), userId }, this, changeQuickRedirect, false, 1235, new Class[] { JSONObject.class, Boolean.TYPE, String.class }, Void.TYPE).isSupported) {
			return;
		}
		data.put("userId", userId);
		// msgid is liveId, pusher user id and current millis joined with underscores. For example,
		// live L1, user U9 at 123456 ms gives L1_U9_123456. Two calls within the same millisecond
		// give the same id.
		data.put("msgid", CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
		// The flag is sent as the string true or false, not as a JSON boolean.
		data.put("value", String.valueOf(open));
		Tools.log(data.toString());
		emit(switchUserSettingsKey, data.toString());
	}

	/**
	 * Same payload as emitSwitchUserSetting but with a caller-chosen changed name and a value
	 * string sent verbatim; it adds no role.
	 */
	public void updateUserSetting(String userId, String operate, String state) {
		if (PatchProxy.proxy(new Object[] { userId, operate, state }, this, changeQuickRedirect, false, 1236, new Class[] { String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			JSONObject data = new JSONObject();
			data.put("changed", operate);
			data.put("userId", userId);
			data.put("msgid", generateMsgId());
			data.put("value", state);
			Tools.log("updateUserSetting", data.toString());
			emit(switchUserSettingsKey, data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same format as the inline msgid in emitSwitchUserSetting: liveId_userIdInPusher_millis.
	 */
	private String generateMsgId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String msgid = CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_"
				+ CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis();
		return msgid;
	}

	/**
	 * 发聊天消息
	 */
	public void socketsendMsg(String msg) throws SdkRuntimeException {
		if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 1238, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		// Empty or null text and text over 300 characters are rejected before anything is sent. A
		// 300-character message is emitted; a 301-character one throws.
		if (TextUtils.isEmpty(msg)) {
			throw new SdkRuntimeException(Tools.getString(R.string.cc_error_send_null_msg));
		} else if (msg.length() > 300) {
			throw new SdkRuntimeException(Tools.getString(R.string.cc_error_msg_full));
		}
		// The raw text is emitted with no JSON wrapper and is logged only after emit returns.
		emit(chatMessageKey, msg);
		Tools.log("--socket--", "send chat message [ " + msg + " ]");
	}

	// 发送私聊消息
	public void socketPrivateSendMsg(String msg, String privateRole, String privateUserId, String privateUserName, String privateToUserName, String privateToUserId) throws SdkRuntimeException, JSONException {
		if (PatchProxy.proxy(new Object[] { msg, privateRole, privateUserId, privateUserName, privateToUserName, privateToUserId }, this, changeQuickRedirect, false, 1239, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		// Uses the same empty and 300-character rules as socketsendMsg.
		if (TextUtils.isEmpty(msg)) {
			throw new SdkRuntimeException(Tools.getString(R.string.cc_error_send_null_msg));
		} else if (msg.length() > 300) {
			throw new SdkRuntimeException(Tools.getString(R.string.cc_error_msg_full));
		}
		JSONObject data = new JSONObject();
		data.put("userrole", privateRole);
		data.put("fromuserid", privateUserId);
		data.put("fromusername", privateUserName);
		data.put("touserid", privateToUserId);
		data.put("tousername", privateToUserName);
		data.put("msg", msg);
		Date nowTime = new Date();
		// HH:mm is formatted with the device clock and default time zone. For example, 9:05 in the
		// evening is sent as 21:05.
		data.put("time", new SimpleDateFormat("HH:mm").format(nowTime));
		emit(privateChatKey, data.toString());
		Tools.log("--socket--", "send private chat message [ " + data.toString() + " ]");
	}

	public void socketsendPic(String content) throws RequestException, JSONException {
		if (PatchProxy.proxy(new Object[] { content }, this, changeQuickRedirect, false, 1240, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		// Only emptiness is checked; there is no length limit. Failure uses RequestException
		// rather than SdkRuntimeException.
		if (TextUtils.isEmpty(content)) {
			throw new RequestException(Tools.getString(R.string.cc_error_send_null_msg));
		}
		JSONObject data = new JSONObject();
		data.put("type", "img");
		data.put("content", content);
		emit(mediaChatKey, data.toString());
		Tools.log("--socket--", "send chat pic [ " + content + " ]");
	}

	/***
	 * 获取当前房间在线人数
	 */
	public void getRoomCount() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Sends the event name with no payload. Any reply on room_user_count is handled by
		// roomUserCountListener.
		emit(roomUserCountKey);
	}

	/**
	 * 踢人
	 * 
	 * @param userId
	 */
	public boolean kickOut(String userId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { userId }, this, changeQuickRedirect, false, 1242, new Class[] { String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Returns false only when building the JSON fails. A true result means emit was called,
		// not that the user was removed.
		try {
			JSONObject data = new JSONObject();
			data.put("userId", userId);

			emit(kickOutKey, data.toString());
			Tools.log("--socket--", "KICK_OUT: " + data.toString());
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean startNamed(String publisherId, long duration) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { publisherId, Long.valueOf(duration) }, this, changeQuickRedirect, false, 1243, new Class[] { String.class, Long.TYPE }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			data.put("publisherId", publisherId);
			// The roll call id is the current epoch millis, stored as a number. Answers sent by
			// studentNamed pass it back as a string.
			data.put("rollcallId", new Date().getTime());
			data.put("duration", duration);

			emit(startRollCallKey, data.toString());
			Tools.log("--socket--", "START_ROLL_CALL: " + data.toString());
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sends the answer for the roll call identified by rollcallId; the roll call itself was
	 * started by startNamed.
	 */
	public boolean studentNamed(String rollcallId, String publisherId, String userId, String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { rollcallId, publisherId, userId, name }, this, changeQuickRedirect, false, 1244, new Class[] { String.class, String.class, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			data.put("publisherId", publisherId);
			data.put("rollcallId", rollcallId);
			data.put("userId", userId);
			data.put("userName", name);

			emit(answerRollCallKey, data.toString());
			Tools.log("--socket--", "ANSWER_ROLL_CALL: " + data.toString());
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean socketdocPageChange(String docid, String filename, int totalPage, String docURl, boolean cloudUse, int page, int mode, int ppt_width, int ppt_height, String startTime) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { docid, filename, Integer.valueOf(totalPage), docURl, Byte.valueOf(cloudUse ? (byte) 1 : (byte) 0), Integer.valueOf(page), Integer.valueOf(mode), Integer.valueOf(ppt_width), Integer.valueOf(ppt_height), startTime }, this, changeQuickRedirect, false, 1245,
				new Class[] { String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			// The outer object carries action, send time, the value payload and the elapsed time;
			// value holds the document fields and its own msgid.
			data.put("pusherSendTime", System.currentTimeMillis());
			data.put("action", "page_change");

			JSONObject value = new JSONObject();
			value.put("docid", docid);
			value.put("fileName", filename);
			value.put("totalPage", totalPage);
			String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
			value.put("liveid", liveId);
			value.put("url", docURl);
			value.put("useSDK", cloudUse);
			value.put("mode", mode);
			value.put("page", page);
			value.put("width", ppt_width);
			value.put("height", ppt_height);
			// Built from a separate currentTimeMillis call, so it can differ by a few milliseconds
			// from the id passed to pptReport below.
			String msgId = liveId + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis();
			value.put("msgid", msgId);
			data.put("value", value);
			// Elapsed seconds since startTime, rounded down. For example, a start of 1000000 with
			// now at 1125500 gives 125. A non-numeric startTime throws NumberFormatException,
			// which the catch below turns into a false result.
			data.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
			// Live rooms emit the change and report it through pptReport with step -1. Otherwise
			// nothing is sent and the local document listener gets the same JSON, so the local
			// view still turns the page.
			if (CCAtlasClient.getInstance().isRoomLive()) {
				Tools.log("--socket--", "isliving, pusher send PAGE_CHANGE: ");
				emit(pageChangeKey, data.toString());
				CCAtlasClient.getInstance().pptReport(liveId + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis(), docid, filename, page, mode, -1, CCAtlasClient.getInstance().getRoomId(), "201", "");
			} else {
				if (docSocketListener != null) {
					Tools.log("--socket--", "no start live, pusher send PAGE_CHANGE: ");
					docSocketListener.PageChangeListener(data.toString());
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public JSONObject pptAnimationChange(String documentId, String fileName, int currentStep, int type, long time, boolean isEmit) throws JSONException {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { documentId, fileName, Integer.valueOf(currentStep), Integer.valueOf(type), Long.valueOf(time), Byte.valueOf(isEmit ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 1246,
				new Class[] { String.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Boolean.TYPE }, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		JSONObject data = new JSONObject();
		data.put("action", "animation_change");
		data.put("pusherSendTime", System.currentTimeMillis());
		JSONObject value = new JSONObject();
		value.put("docid", documentId);
		value.put("step", currentStep);
		// The type argument is stored under page. It is also passed to pptReport in the slot where
		// socketdocPageChange passes its page, with 2 in the mode slot.
		value.put("page", type);
		value.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
		String msgId = CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis();
		value.put("msgid", msgId);
		data.put("value", value);
		data.put("time", time);
		// With isEmit false the payload is still built, reported through pptReport and returned,
		// so the caller can use it without sending it.
		if (isEmit) {
			emit(animationChangeKey, data.toString());
		}
		Tools.log("--socket--", "ANIMATION_CHANGE: " + data.toString());
		CCAtlasClient.getInstance().pptReport(CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis(), documentId, fileName, type, 2, currentStep, CCAtlasClient.getInstance().getRoomId(), "202", "");
		return data;
	}

	/**
	 * JSONException is not caught here; it propagates to the caller.
	 */
	public void teacherDown(String teacherId) throws JSONException {
		if (PatchProxy.proxy(new Object[] { teacherId }, this, changeQuickRedirect, false, 1247, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		JSONObject data = new JSONObject();
		data.put("teacherId", teacherId);
		emit(warnTeacherSelfDownKey, data.toString());
		Tools.log("--socket--", "TEACHER_DOWN: " + data.toString());
	}

	public boolean socketsendVoteSelected(String voteId, String publisherId, String publisherName, boolean isTypeSingle, ArrayList<Integer> selectedIndex) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { voteId, publisherId, publisherName, Byte.valueOf(isTypeSingle ? (byte) 1 : (byte) 0), selectedIndex }, this, changeQuickRedirect, false, 1248, new Class[] { String.class, String.class, String.class, Boolean.TYPE, ArrayList.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject data = new JSONObject();
			data.put("voteId", voteId);
			data.put("publisherId", publisherId);
			data.put("userName", publisherName);
			data.put("uid", CCAtlasClient.getInstance().getUserIdInPusher());
			// For a single-choice vote, only the first selected index is sent, as a number, so
			// selectedIndex must not be empty. Multi-choice sends every index, in list order, as
			// an array.
			if (isTypeSingle) {
				data.put("voteOption", selectedIndex.get(0));
			} else {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < selectedIndex.size(); i++) {
					jsonArray.put(i, selectedIndex.get(i));
				}
				data.put("voteOption", jsonArray);
			}
			emit(replyVoteKey, data.toString());
			Tools.log("--socket--", "REPLY_VOTE: " + data.toString());
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ppt画线(fileName,page)、文档画线(docId)、上台学生自画板(viewerid)
	 */
	// 画线
	public void line(String name, String id, String fileName, int currentPageIndex, String docId, int width, int height, String color, double thickness, ArrayList<LinePoint> points, String currentDrawId, String startTime) throws JSONException {

		// Variant with fixed type 2 and integer alpha 1; the overload below takes the type as its
		// first argument and sends alpha as a string.
		if (PatchProxy.proxy(new Object[] { name, id, fileName, Integer.valueOf(currentPageIndex), docId, Integer.valueOf(width), Integer.valueOf(height), color, Double.valueOf(thickness), points, currentDrawId, startTime }, this, changeQuickRedirect, false, 1249,
				new Class[] { String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, Double.TYPE, ArrayList.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		JSONObject object = new JSONObject();
		object.put("action", "draw");
		// time is added only for a non-blank startTime. A non-numeric one throws
		// NumberFormatException, which this JSONException catch does not handle.
		if (startTime != null && startTime.trim().length() != 0) {
			try {
				object.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray drawPoints = new JSONArray();
		int alpha = 1;
		data.put("alpha", alpha);
		data.put("color", color);
		data.put("viewername", name);
		data.put("viewerid", id);
		data.put("drawid", currentDrawId);
		data.put("docid", docId);
		// A null points list makes the loop throw; the exception is caught and logged, and draw is
		// sent as an empty array.
		try {
			for (LinePoint point : points) {
				JSONObject drawPoint = new JSONObject();
				drawPoint.put("x", point.x);
				drawPoint.put("y", point.y);
				drawPoints.put(drawPoint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("draw", drawPoints);
		data.put("height", height);
		data.put("name", fileName);
		data.put("page", currentPageIndex);
		// Android's JSONObject rejects NaN and infinite doubles with JSONException; that is caught
		// here, and thickness is then left out of the payload.
		try {
			data.put("thickness", thickness);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		data.put("type", 2);
		data.put("width", width);

		message.put("fileName", fileName);
		message.put("page", currentPageIndex);
		message.put("data", data);

		object.put("value", message);
		String msg = object.toString();
		// Live rooms emit the JSON; otherwise the document listener draws it locally with the same
		// string. With no listener in that case, the stroke goes nowhere.
		if (CCAtlasClient.getInstance().isRoomLive()) {
			Tools.log("--socket--", "is living DRAW-line: " + msg);
			emit(drawKey, object.toString());
		} else {
			Tools.log("--socket--", "not start live DRAW-line: " + msg);
			if (docSocketListener != null)
				docSocketListener.drawlistenerlistener(msg);
		}
	}

	// 发送文档操作
	public void sendDocOperator(String doc_message) {
		if (PatchProxy.proxy(new Object[] { doc_message }, this, changeQuickRedirect, false, 1250, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		Tools.log("--socket--", "send_doc_msg: sendDocOperator" + doc_message);
		// The caller's string is emitted verbatim on dom_operate_message, the event that
		// domOperateListener also receives.
		emit(domOperateMessageKey, doc_message);
	}

	// 发送视窗 dom 操作消息
	public void videoOperator(double left, double top, double width, double height, int zindex, String uid, String streamid, String role, int display, String rid, String type, String retordId, String operation) {
		if (PatchProxy.proxy(new Object[] { Double.valueOf(left), Double.valueOf(top), Double.valueOf(width), Double.valueOf(height), Integer.valueOf(zindex), uid, streamid, role, Integer.valueOf(display), rid, type, retordId, operation }, this, changeQuickRedirect, false, 1251,
				new Class[] { Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Nests the payload as value.data.position and value.data.property. The outer object
			// adds action, live time and message_from.
			JSONObject position = new JSONObject();
			position.put("left", left);
			position.put("top", top);
			position.put("width", width);
			position.put("height", height);
			position.put("zIndex", zindex);
			JSONObject property = new JSONObject();
			property.put("uid", uid);
			property.put("streamid", streamid);
			property.put("role", role);

			JSONObject data = new JSONObject();
			data.put("display", display);
			data.put("position", position);
			data.put("property", property);

			JSONObject value = new JSONObject();
			value.put("rid", rid);
			value.put("type", type);
			value.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
			value.put("recordid", retordId);
			value.put("operation", operation);
			value.put("data", data);

			JSONObject json = new JSONObject();
			json.put("action", "dom_operate_message");
			// getLiveTime must hold a numeric string; otherwise parseLong throws.
			json.put("time", Long.parseLong(CCAtlasClient.getInstance().getLiveTime()));
			json.put("value", value);
			json.put("message_from", CCAtlasClient.getInstance().getUserIdInPusher());
			// Any failure, including a non-numeric live time, is swallowed by the empty catch
			// below without a log, and nothing is emitted.
			emit(domOperateMessageKey, json.toString());
		} catch (Exception e) {

		}
	}

	// 画线(图形，线条等)
	public void line(int t, String name, String id, String fileName, int currentPageIndex, String docId, int width, int height, String color, double thickness, ArrayList<LinePoint> points, String currentDrawId, String startTime) throws JSONException {

		if (PatchProxy.proxy(new Object[] { Integer.valueOf(t), name, id, fileName, Integer.valueOf(currentPageIndex), docId, Integer.valueOf(width), Integer.valueOf(height), color, Double.valueOf(thickness), points, currentDrawId, startTime }, this, changeQuickRedirect, false, 1252,
				new Class[] { Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, Double.TYPE, ArrayList.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		JSONObject object = new JSONObject();
		object.put("action", "draw");
		if (startTime != null && startTime.trim().length() != 0) {
			try {
				object.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject message = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray drawPoints = new JSONArray();
		String alpha = "1";
		// Type 13 gets a half alpha of "0.5"; every other type is sent with "1".
		if (t == 13) {
			alpha = "0.5";
		}
		data.put("alpha", alpha);
		data.put("color", color);
		data.put("viewername", name);
		data.put("viewerid", id);
		data.put("drawid", currentDrawId);
		data.put("docid", docId);
		try {
			for (LinePoint point : points) {
				JSONObject drawPoint = new JSONObject();
				drawPoint.put("x", point.x);
				drawPoint.put("y", point.y);
				drawPoints.put(drawPoint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("draw", drawPoints);
		data.put("height", height);
		data.put("name", fileName);
		data.put("page", currentPageIndex);
		try {
			data.put("thickness", thickness);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		data.put("type", t);
		data.put("width", width);

		message.put("fileName", fileName);
		message.put("page", currentPageIndex);
		message.put("data", data);

		object.put("value", message);
		String msg = object.toString();
		if (CCAtlasClient.getInstance().isRoomLive()) {
			Tools.log("--socket--", "is living DRAW-line: " + msg);
			emit(drawKey, object.toString());
		} else {
			Tools.log("--socket--", "not start live DRAW-line: " + msg);
			if (docSocketListener != null)
				docSocketListener.drawlistenerlistener(msg);
		}
	}

	// 画线(DrawData数据)
	public void sendDrawData(DrawBaseBean data, String viewerName, String viewerId, String startTime) throws JSONException {
		if (PatchProxy.proxy(new Object[] { data, viewerName, viewerId, startTime }, this, changeQuickRedirect, false, 1253, new Class[] { DrawBaseBean.class, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		JSONObject object = new JSONObject();
		object.put("action", "draw");
		if (startTime != null && startTime.trim().length() != 0) {
			try {
				object.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject message = new JSONObject();
		JSONObject dataJson = new JSONObject();
		// The draw type comes from the bean. Type 13 halves the alpha, and type 5 adds a text
		// block.
		int pusherType = data.getPusherType();
		String alpha = "1";
		if (pusherType == 13) {
			alpha = "0.5";
		}
		String color = data.getCurrentColor();
		dataJson.put("alpha", alpha);
		dataJson.put("color", color);
		dataJson.put("viewername", viewerName);
		dataJson.put("viewerid", viewerId);
		dataJson.put("drawid", data.getCurrentDrawId());
		dataJson.put("docid", data.getCurrentDocId());
		// Type 5 is treated as text, so data must then be a DrawTextBean; any other class throws
		// ClassCastException. For other types, no draw key is written.
		if (pusherType == 5) {
			DrawTextBean textBean = (DrawTextBean) data;
			JSONObject drawJson = new JSONObject();
			drawJson.put("x", textBean.getX());
			drawJson.put("y", textBean.getY());
			drawJson.put("label", textBean.getLabel());

			// ppt_width is the width divided by 1.33 and truncated: 800 becomes 601 (from 601.5).
			// The raw 800 is still sent under width.
			drawJson.put("ppt_width", (int) (textBean.getPpt_width() / 1.33));
			drawJson.put("ppt_height", textBean.getPpt_Height());

			drawJson.put("width", textBean.getPpt_width());
			drawJson.put("height", textBean.getPpt_Height());
			drawJson.put("size", textBean.getTextSize());
			dataJson.put("draw", drawJson);
		}
		dataJson.put("height", data.getDrawHeight());
		dataJson.put("name", data.getCurrentFileName());
		dataJson.put("page", data.getCurrentPage());
		try {
			dataJson.put("thickness", data.getCurrentSize());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dataJson.put("type", pusherType);
		dataJson.put("width", data.getDrawWidth());

		message.put("fileName", data.getCurrentFileName());
		message.put("page", data.getCurrentPage());
		message.put("data", dataJson);

		object.put("value", message);
		String msg = object.toString();
		if (CCAtlasClient.getInstance().isRoomLive()) {
			Tools.log("--socket--", "is living DRAW-data: " + msg);
			emit(drawKey, object.toString());
		} else {
			Tools.log("--socket--", "not start live DRAW-data: " + msg);
			if (docSocketListener != null)
				docSocketListener.drawlistenerlistener(msg);
		}
	}

	// 画线（橡皮）
	public void eraser(String name, String id, String fileName, int currentPageIndex, String docId, int width, int height, String color, double thickness, ArrayList<LinePoint> points, String currentDrawId, String startTime) throws JSONException {

		if (PatchProxy.proxy(new Object[] { name, id, fileName, Integer.valueOf(currentPageIndex), docId, Integer.valueOf(width), Integer.valueOf(height), color, Double.valueOf(thickness), points, currentDrawId, startTime }, this, changeQuickRedirect, false, 1254,
				new Class[] { String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, Double.TYPE, ArrayList.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		JSONObject json = new JSONObject();
		json.put("action", "draw");
		// Unlike line, time is always computed here, so startTime must be a numeric string; null
		// or blank throws NumberFormatException out of the method.
		json.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
		JSONObject valueJson = new JSONObject();
		JSONObject dataJson = new JSONObject();
		JSONArray pointsArray = new JSONArray();

		int alpha = 1;
		dataJson.put("alpha", alpha);
		dataJson.put("color", color);
		dataJson.put("viewername", name);
		dataJson.put("viewerid", id);
		dataJson.put("drawid", currentDrawId);
		dataJson.put("docid", docId);
		for (LinePoint point : points) {
			JSONObject pointJson = new JSONObject();
			pointJson.put("x", point.x);
			pointJson.put("y", point.y);
			pointsArray.put(pointJson);
		}
		dataJson.put("draw", pointsArray);
		dataJson.put("height", height);
		dataJson.put("name", fileName);
		dataJson.put("page", currentPageIndex);
		try {
			dataJson.put("thickness", thickness);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Eraser strokes reuse the line payload with type 10 and alpha 1.
		dataJson.put("type", 10);
		dataJson.put("width", width);

		valueJson.put("fileName", fileName);
		valueJson.put("page", currentPageIndex);
		valueJson.put("data", dataJson);

		json.put("value", valueJson);
		String msg = json.toString();
		if (CCAtlasClient.getInstance().isRoomLive()) {
			Tools.log("--socket--", "is living DRAW-eraser: " + msg);
			emit(drawKey, json.toString());
		} else {
			Tools.log("--socket--", "not start live DRAW-eraser: " + msg);
			if (docSocketListener != null)
				docSocketListener.drawlistenerlistener(msg);
		}
	}

	// 撤销
	public void undo(String viewerName, String name, int index, String docId, String focusDrawid, String startTime) throws JSONException {

		if (PatchProxy.proxy(new Object[] { viewerName, name, Integer.valueOf(index), docId, focusDrawid, startTime }, this, changeQuickRedirect, false, 1255, new Class[] { String.class, String.class, Integer.TYPE, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		JSONObject json = new JSONObject();
		json.put("action", "draw");
		// Like eraser, this always computes time, so startTime must be numeric.
		json.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
		JSONObject valueJson = new JSONObject();
		JSONObject dataJson = new JSONObject();

		dataJson.put("drawid", focusDrawid);
		dataJson.put("docid", docId);
		dataJson.put("page", index);
		// Undo sends only drawid, docid, page and type 9; there are no points, colour or size.
		dataJson.put("type", 9);

		valueJson.put("fileName", name);
		valueJson.put("page", index);
		valueJson.put("data", dataJson);

		json.put("value", valueJson);
		String msg = json.toString();
		if (CCAtlasClient.getInstance().isRoomLive()) {
			Tools.log("--socket--", "is living DRAW-undo: " + msg);
			emit(drawKey, json.toString());
		} else {
			Tools.log("--socket--", "not start live DRAW-undo: " + msg);
			if (docSocketListener != null)
				docSocketListener.drawlistenerlistener(msg);
		}
	}

	// 清屏
	public void clear(String viewerName, String name, int index, String docId, String focusDrawId, String startTime) throws JSONException {

		if (PatchProxy.proxy(new Object[] { viewerName, name, Integer.valueOf(index), docId, focusDrawId, startTime }, this, changeQuickRedirect, false, 1256, new Class[] { String.class, String.class, Integer.TYPE, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}

		JSONObject json = new JSONObject();
		json.put("action", "draw");
		// startTime must be non-null, since trim is called on it directly. A blank value simply
		// omits time.
		if (startTime.trim().length() != 0) {
			json.put("time", (System.currentTimeMillis() - Long.valueOf(startTime).longValue()) / 1000);
		}

		JSONObject valueJson = new JSONObject();
		JSONObject dataJson = new JSONObject();

		dataJson.put("drawid", focusDrawId);
		dataJson.put("docid", docId);
		dataJson.put("page", index);
		dataJson.put("type", 0);

		valueJson.put("fileName", name);
		valueJson.put("page", index);
		valueJson.put("data", dataJson);

		json.put("value", valueJson);
		String msg = json.toString();

		if (CCAtlasClient.getInstance().isRoomLive()) {
			Tools.log("--socket--", "is living DRAW-clear:" + msg);
			emit(drawKey, json.toString());
		} else {
			Tools.log("--socket--", "not start live DRAW-clear:" + json.toString());
			if (docSocketListener != null)
				docSocketListener.drawlistenerlistener(msg);
		}
	}

	// 发送头脑风暴答案消息
	public boolean socketsendBrainStomData(String id, String uid, String reply, String uname, String title, String startTime) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { id, uid, reply, uname, title, startTime }, this, changeQuickRedirect, false, 1257, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject value = new JSONObject();
			value.put("id", id);
			value.put("uid", uid);
			value.put("title", title);
			value.put("uname", uname);
			value.put("reply", reply);

			// Seconds elapsed since startTime. A non-numeric startTime throws
			// NumberFormatException, which this JSONException catch does not handle.
			long time = (System.currentTimeMillis() - Long.valueOf(startTime)) / 1000;
			JSONObject data = new JSONObject();
			data.put("type", "brainstom");
			data.put("action", "reply_brainstom");
			data.put("time", time);
			data.put("data", value);

			emit(routerKey, data.toString());
			Tools.log("--socket--", "ROUTER-socketsendBrainStomData:" + data.toString());

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

	}

	// 发送奖杯消息
	public boolean sendCupData(String uid, String uname, String sender) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { uid, uname, sender }, this, changeQuickRedirect, false, 1258, new Class[] { String.class, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject value = new JSONObject();
			JSONArray sends = new JSONArray();
			// Build.SERIAL is the Android device serial field; it is used as the reward id.
			value.put("id", Build.SERIAL);
			value.put("uid", uid);
			value.put("uname", uname);
			value.put("sender", sender);

			// Unlike the brainstorm and ballot replies, time here is absolute epoch seconds, not
			// seconds since a start time.
			long time = System.currentTimeMillis() / 1000;
			JSONObject data = new JSONObject();
			data.put("type", "reward");
			data.put("action", "cup");
			data.put("time", time);
			data.put("data", value);

			emit(routerKey, data.toString());
			Tools.log("--socket--", "ROUTER-sendCupData:" + data.toString());

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 发送鲜花消息
	public boolean sendFlowerData(String uid, String uname, String sender) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { uid, uname, sender }, this, changeQuickRedirect, false, 1259, new Class[] { String.class, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject value = new JSONObject();
			JSONArray sends = new JSONArray();
			value.put("id", Build.SERIAL);
			value.put("uid", uid);
			value.put("uname", uname);
			value.put("sender", sender);

			long time = System.currentTimeMillis() / 1000;
			JSONObject data = new JSONObject();
			data.put("type", "reward");
			data.put("action", "flower");
			data.put("time", time);
			data.put("data", value);
			emit(routerKey, data.toString());
			Tools.log("--socket--", "ROUTER-sendFlowerData:" + data.toString());

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

	}

	// 发送投票消息
	public boolean sendBallotData(String id, String uid, ArrayList<Integer> choices, String uname, String title, String startTime) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { id, uid, choices, uname, title, startTime }, this, changeQuickRedirect, false, 1260, new Class[] { String.class, String.class, ArrayList.class, String.class, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject value = new JSONObject();
			JSONArray jsonChoices = new JSONArray();
			value.put("id", id);
			value.put("uid", uid);
			value.put("title", title);
			value.put("uname", uname);
			// Choices are copied by index, so the JSON array keeps the list order.
			for (int i = 0; i < choices.size(); i++) {
				jsonChoices.put(i, choices.get(i));
			}
			value.put("choices", jsonChoices);

			long time = (System.currentTimeMillis() - Long.valueOf(startTime)) / 1000;
			JSONObject data = new JSONObject();
			data.put("type", "vote");
			data.put("action", "reply_vote");
			data.put("time", time);
			data.put("data", value);

			emit(routerKey, data.toString());
			Tools.log("--socket--", "ROUTER-sendBallotData:" + data.toString());

			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;

		}
	}

	/***
	 * 发送学生上麦流断裂消息
	 * 
	 * @param streamId
	 * @param userId
	 */
	public void sendPublishStreamExceptionEvent(String streamId, String userId) {
		if (PatchProxy.proxy(new Object[] { streamId, userId }, this, changeQuickRedirect, false, 1261, new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			// Matches the publishStreamEvent case of handleRouter, which reads data.streamid and
			// data.userid under the same names.
			json.put("type", publishStreamEventKey);
			json.put("action", publishStreamEventKey);

			JSONObject data = new JSONObject();
			data.put("streamid", streamId);
			data.put("userid", userId);

			json.put("data", data);

			emit(routerKey, json.toString());
			Tools.log("--socket--", "ROUTER-sendPublishStreamExceptionEvent:" + json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Tools.log("--socket--", "ROUTER-sendPublishStreamExceptionEvent:" + e.toString());
		}

	}

	/***
	 * 通过 router 发送 publish_message 消息
	 * 
	 * @param data
	 */
	public void sendPublishMessage(JSONObject data) {
		if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 1262, new Class[] { JSONObject.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			// The payload is wrapped as data; the publish_message case of handleRouter reads the
			// field of the same name.
			json.put("type", publishMessageKey);
			json.put("action", publishMessageKey);

			json.put("data", data);

			emit(routerKey, json.toString());
			Tools.log("--socket--", "ROUTER-sendPublishMessage:" + json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Tools.log("--socket--", "ROUTER-sendPublishMessage:" + e.toString());
		}

	}

	/**
	 * 切换平台
	 *
	 * @param id
	 *            切换事件 id
	 * @param user_id
	 * @param room_id
	 * @param time
	 */

	public boolean sendSwitchPlatform(String id, String user_id, String room_id, String time) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { id, user_id, room_id, time }, this, changeQuickRedirect, false, 1263, new Class[] { String.class, String.class, String.class, String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			JSONObject json = new JSONObject();
			json.put("id", id);
			json.put("user_id", user_id);
			json.put("room_id", room_id);
			json.put("time", time);
			// Emitted on switch_platform_to_talker. The listener bound to that name here ignores
			// the payload's fields.
			emit(switchPlatformToTalkerKey, json.toString());
			Tools.log("--socket--", "sendSwitchPlatform" + json.toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 发送 PPT 触发操作消息
	 * 
	 * @param doc_trigger_message
	 */
	public void sendDocPPTTrigger(String doc_trigger_message) {
		if (PatchProxy.proxy(new Object[] { doc_trigger_message }, this, changeQuickRedirect, false, 1264, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		Tools.log("--socket--", "send_doc_msg: sendDocPPTTrigger" + doc_trigger_message);
		// Sent verbatim. trigger_operate_message is also the event that triggerOperateListener
		// passes to the PPT trigger listener.
		emit(triggerOperateMessageKey, doc_trigger_message);
	}

	/**
	 * 插播，通过 router 发送
	 * 
	 * @param doc_trigger_message
	 */
	public void sendInsertMedia(String doc_trigger_message) {
		if (PatchProxy.proxy(new Object[] { doc_trigger_message }, this, changeQuickRedirect, false, 1265, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		Tools.log("--socket--", "rount: sendInsertMedia" + doc_trigger_message);
		// The string is sent as is on the router event, so the caller must supply the full router
		// JSON.
		emit(routerKey, doc_trigger_message);
	}

	/**
	 * 分组
	 */
	public void sendRoomGroup(String userId, int status) {
		if (PatchProxy.proxy(new Object[] { userId, Integer.valueOf(status) }, this, changeQuickRedirect, false, 1266, new Class[] { String.class, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		try {
			Tools.log("--socket--", "rount: sendRoomGroup?userId=" + userId + "&status=" + status);
			JSONObject json = new JSONObject();
			json.put("userId", userId);
			json.put("status", status);
			// Same userId and status shape that roomGroupListener reads, though that listener
			// passes on only status.
			emit(roomGroupKey, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换角色
	 * "from": 原来的角色
	 * "to":   变成角色
	 */
	public void sendChangeRole(String from, String to) {
		if (PatchProxy.proxy(new Object[] { from, to }, this, changeQuickRedirect, false, 1267, new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			Tools.log("--socket--", "rount: sendChangeRole?fromRole=" + from + "&toRole=" + to);
			JSONObject json = new JSONObject();
			json.put("from", from);
			json.put("to", to);
			// The change_role listener here ignores the from and to fields and calls changeRole
			// without arguments.
			emit(changeRoleKey, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendQuestionAnswer(String questionId, String content, int isPrivate, String userId, String userName, String questionUserId) {
		if (PatchProxy.proxy(new Object[] { questionId, content, Integer.valueOf(isPrivate), userId, userName, questionUserId }, this, changeQuickRedirect, false, 1268, new Class[] { String.class, String.class, Integer.TYPE, String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			Tools.log("--socket--", "rount: sendQuestionAnswer?questionId=" + questionId + "&content=" + content + "&isPrivate=" + isPrivate + "&userId=" + userId + "&userName=" + userName + userId + "&questionUserId=" + questionUserId);
			JSONObject json = new JSONObject();
			json.put("action", "answer");

			JSONObject value = new JSONObject();
			value.put("questionId", questionId);
			value.put("content", content);
			value.put("isPrivate", isPrivate);
			value.put("userId", userId);
			value.put("userName", userName);
			value.put("questionUserId", questionUserId);
			String role = "";
			// Assistants are sent as teacher, presenters as publisher, and any other role as an
			// empty string.
			if (CCAtlasClient.ASSISTANT == CCAtlasClient.getInstance().getRole()) {
				role = "teacher";
			} else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
				role = "publisher";
			}
			value.put("userRole", role);
			json.put("value", value);
			emit(answerKey, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendQuestionPublic(String questionId) {
		if (PatchProxy.proxy(new Object[] { questionId }, this, changeQuickRedirect, false, 1269, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			Tools.log("--socket--", "rount: sendQuestionPublic?questionId=" + questionId);
			JSONObject json = new JSONObject();
			json.put("action", "publish_question");

			JSONObject value = new JSONObject();
			value.put("questionId", questionId);
			json.put("value", value);
			// Wraps the id as value.questionId, the field that publishQuestionListener reads.
			emit(publishQuestionKey, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendQuestion(String userId, String userName, String content) {
		if (PatchProxy.proxy(new Object[] { userId, userName, content }, this, changeQuickRedirect, false, 1270, new Class[] { String.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		try {
			Tools.log("--socket--", "rount: userId=" + userId + "userName=" + userName + "content=" + content);
			JSONObject json = new JSONObject();
			json.put("action", "question");
			JSONObject value = new JSONObject();
			value.put("userId", userId);
			value.put("userName", userName);
			value.put("content", content);
			json.put("value", value);
			// Emitted as action plus a value object. questionListener reads its user fields from
			// value, under userId and userName, when this event comes back.
			emit(questionKey, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
