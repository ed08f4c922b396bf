package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.LogoutRequest;
import com.bokecc.sskt.base.im.CCIMManager;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client-side hub for one classroom session. It tracks remote streams, holds one listener per
 * event kind and tears all of it down in leave. Every public method first offers the call to
 * PatchProxy; when the proxy reports it as supported, the proxy's result is returned and the body
 * below never runs.
 */
public final class CCAtlasClient {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String sessionId;
	/**
	 * These two lists are static, so every instance shares them. clearState empties them for all
	 * clients, not just the one leaving.
	 */
	private static ArrayList<String> pendingChatMessages = new ArrayList<String>();
	private static ArrayList<String> msgIds = new ArrayList<String>();
	private boolean autoSubscribe;
	public OnNotifyStreamListener mClientObserver;
	/**
	 * Copy-on-write lists let readers iterate while another thread adds or removes streams.
	 * surfaceViews and callbacksByKey below are plain HashMaps with no such guarantee.
	 */
	public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
	@Deprecated
	public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
	@Deprecated
	public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;// 可以订阅的流
	@Deprecated
	public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams;// 已订阅的流
	private CopyOnWriteArrayList<CCStream> cachedStreams;
	private CopyOnWriteArrayList<CCStream> pendingStreams;
	private CopyOnWriteArrayList<CCStream> subscribedStreams;//订阅的流
	private final HashMap<Object, SurfaceView> surfaceViews;
	private final HashMap<Object, CCAtlasCallBack> callbacksByKey;
	private ArrayList<String> gagAuditors;
	private BaseLiveManager liveManager;
	private BarleyManager barLeyManager;
	private volatile RoomContext roomContext;
	private CCInteractBean interactBean;
	private CCAtlasCallBack<CCInteractBean> interactCallBack;
	private IMServerListener imServerListener;
	private CustomCallback customCallback;
	private boolean doubleTeacher;
	private ArrayList<String> cachedUserIds;
	private CCPracticeListener practiceListener;

	private CCDomSyncBackupListener domSyncBackupListener;

	private HashMap cupCounts;
	private HashMap flowerCounts;
	private OnServerListener serverListener;
	private OnFollowUpdateListener followUpdateListener;
	private OnTeacherDownListener teacherDownListener;
	private OnReceiveNamedListener receiveNamedListener;
	private OnStartNamedListener startNamedListener;
	private OnAnswerNamedListener answerNamedListener;
	private OnRoomTimerListener roomTimerListener;
	private OnRollCallListener rollCallListener;
	private OnBrainStomListener brainStormListener;
	private OnBallotListener ballotListener;
	private OnSendCupListener sendCupListener;
	private OnSendFlowerListener sendFlowerListener;
	private OnSendHammerListener sendHammerListener;
	private CCInteractListener interactListener;
	private CCAudienceUserListener audienceUserListener;
	private CCChatListener chatListener;
	private OnLockListener lockListener;
	private OnRecivePublishError publishErrorListener;
	private CCRoomUserSettingListener roomUserSettingListener;
	private CCJoinUserInOutSoundListener joinUserInOutSoundListener;
	private OnInterWramMediaListener interWramMediaListener;
	private OnVideoControlListener videoControlListener;
	private OnPublishMessageListener publishMessageListener;
	private OnClassStatusListener classStatusListener;
	private OnMediaListener mediaListener;
	private OnOperationDocListener operationDocListener;
	private OnUserCountUpdateListener userCountUpdateListener;
	private OnInterludeMediaListener interludeMediaListener;
	private OnRtmpSyncListener rtmpSyncListener;
	private OnUserHand userHandListener;
	private OnTeacherGoListener teacherGoListener;
	private OnDoubleTeacherDocListener doubleTeacherDocListener;
	private OnTalkerAudioStatusListener talkerAudioStatusListener;
	private OnAllowSubscribeListener allowSubscribeListener;
	private OnMediaSyncListener mediaSyncListener;
	private OnPPTTriggerListener pptTriggerCallback;

	public SurfaceView setSubRender(Context context, final CCStream stream, final int renderMode, final boolean mirror) {
		// mirror travels in the argument array as a Byte of 1 or 0, while the type list still
		// declares Boolean.TYPE.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,stream,new Integer(renderMode),new Byte(mirror?(byte)1:(byte) 0)},this,changeQuickRedirect,false,126,new Class[]{Context.class,CCStream.class,Integer.TYPE,Boolean.TYPE},SurfaceView.class);
		if (proxyResult.isSupported){
			return (SurfaceView) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/setSubRender?streamId" + (stream != null ? stream.getStreamId() : "null") + "&renderMode="
				+ renderMode + "&mirror=" + mirror);
		this.checkInit();
		// Without an interactBean nothing is rendered and null is returned, before liveManager is
		// consulted.
		if (this.interactBean == null){
			return null;
		}
		// A null stream selects the local camera preview rather than a remote stream.
		if(null == stream){
			if(this.liveManager != null){
				return this.liveManager.startPreview(context, renderMode);
			}
		}else{
			if(this.liveManager != null){
				return this.liveManager.setupRemoteVideo(context, stream, renderMode, mirror);
			}
		}
		// Reached only when liveManager is null, and muteStream then changes nothing, since every
		// pause and play call checks liveManager first; the caller just gets null. When a view is
		// created above, it is returned at once and the user's mute state is not applied here,
		// unlike in setSubRender2.
		this.muteStream(stream);
		return null;
	}

	/**
	 * 设置订阅流画面
	 * 
	 */
	public View setSubRender2(Context context, final CCStream stream, final int renderMode, final boolean mirror) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,stream,new Integer(renderMode),new Byte(mirror ? (byte)1 : (byte)0)}, this,changeQuickRedirect,false,127,new Class[]{Context.class, CCStream.class, Integer.TYPE, Boolean.TYPE},View.class);
		if (proxyResult.isSupported){
			return (View) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (stream != null ? stream.getStreamId() : "null") + "&renderMode="
				+ renderMode + "&mirror=" + mirror);
		this.checkInit();
		if (this.interactBean == null)
			return null;
		View result = null;
		if (null == stream){
			if (this.liveManager != null){
				result =  this.liveManager.startPreview2(context, renderMode);
			}
		}else {
			if (this.liveManager != null){
				result = this.liveManager.setupRemoteVideo2(context, stream, renderMode, mirror);
			}
		}
		// This runs after either branch so the mute flags of the stream's user take effect on the
		// new view. For the local preview the stream is null and muteStream returns at once.
		// result stays null when liveManager is null.
		this.muteStream(stream);
		return result;
	}

	/**
	 * 针对个别流操作 订阅流多路控制 两路：音频 + 视频
	 */
	public void muteStream(CCStream stream){
		if(PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,128,new Class[]{CCStream.class},Void.TYPE).isSupported){
			return;
		}
		Tools.log("CCAtlasClient", "1-6/muteStream?streamId" + (stream != null ? stream.getStreamId() : "null"));

		if(stream == null){
			return;
		}

		// A user with no mute entry gets both audio and video played. Otherwise each track follows
		// its own flag independently.
		CCUser muteData = getMuteUserMap(stream.getUserid());
		if(muteData != null){
			if(muteData.isMuteVideo()){
				pauseVideo(stream);
			}else {
				playVideo(stream);
			}
			if(muteData.isMuteAudio()){
				pauseAudio(stream);
			}else {
				playAudio(stream);
			}
		}else {
			playVideo(stream);
			playAudio(stream);
		}
	}

	public boolean isSubscribeStream(CCStream remoteStream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{remoteStream},this,changeQuickRedirect,false,129,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null"));
		CCStream stream;
		// This returns false when nothing is subscribed, whatever remoteStream is.
		for (int i = 0; i < this.subscribedStreams.size(); i++) {
			stream = subscribedStreams.get(i);
			if (stream.getStreamId() == remoteStream.getStreamId()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 暂停订阅音频
	 */
	public boolean pauseAudio(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,130,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			// The flag passed is the play state, not the mute state: pause passes false and play
			// passes true. The video methods below follow the same rule.
			liveManager.muteRemoteAudioStream(stream, false);
		}
		// This always returns true, whether or not liveManager and stream were present, so callers
		// cannot use it to learn whether the audio was actually paused.
		return true;
	}

	/**
	 * 开启或恢复音频
	 */
	public boolean playAudio(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,131,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/playAudio?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			liveManager.muteRemoteAudioStream(stream, true);
		}
		return true;
	}

	/**
	 * 暂停订阅视频
	 */
	public boolean pauseVideo(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,132,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			liveManager.muteRemoteVideoStream(stream, false);
		}
		// This always returns false, even when the video was paused. The audio methods return true
		// instead, so the results of the two pairs are not comparable.
		return false;
	}

	/**
	 * 开启或恢复视频
	 */
	public boolean playVideo(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,133,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/playVideo?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			liveManager.muteRemoteVideoStream(stream, true);
		}
		return false;
	}

	/**
	 * 本地推流画面镜像模式
	 */
	public void setVideoMirrorMode(int mode){
		if(PatchProxy.proxy(new Object[]{new Integer(mode)},this,changeQuickRedirect,false,134,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		Tools.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mode);
		if(this.liveManager != null){
			this.liveManager.setVideoMirrorMode(mode);
		}
	}


	/**
	 * 离开房间 (退出登录)
	 */
	public  synchronized void leave(final CCAtlasCallBack<Void> callback) {
		if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,135,new Class[]{CCAtlasCallBack.class},Void.TYPE).isSupported){
			return;
		}
		// leave is synchronized, so concurrent calls run one after another. The second finds
		// liveManager and barLeyManager already null and skips their teardown.
		try {
			// Log reporting happens before any teardown step, while the room and user ids can
			// still be read.
			Tools.log("CCAtlasClient", "1-7/leave");
			// 上报LOG日志接口
			reportRoomLog();
			unLocalPublish(null);
			// The logout request is sent only for auto-subscribing clients.
			if (this.autoSubscribe)
				this.sendLogout();
			this.closePlayer();
			if(this.liveManager != null){
				liveManager.destroy();
				// Nulling the manager turns later render, pause and play calls into no-ops instead
				// of touching a destroyed instance.
				this.liveManager = null;
			}
			clearState();
			stopStatusTimer();
			if (this.cupCounts != null) this.cupCounts.clear();
			if (this.flowerCounts != null) this.flowerCounts.clear();

			resetGroupState();

			if (this.barLeyManager != null) {
				this.barLeyManager.clearAllStreams();
				this.barLeyManager = null;
			}

			// This is reached only if every step above completed. Any exception is printed and
			// swallowed, and the callback then gets neither onSuccess nor a failure call.
			if(null != callback){
				callback.onSuccess(null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void clearState() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,136,new Class[0],Void.TYPE).isSupported){
			return;
		}
		Tools.log("CCAtlasClient", "1-7/disconnectSocket");
		// Listeners such as serverListener, sendCupListener, rollCallListener and userHandListener
		// are not nulled here, so they stay registered after leave. Only the ones cleared below
		// need setting again.
		this.surfaceViews.clear();
		this.callbacksByKey.clear();
		this.gagAuditors.clear();
		this.mNotifyRemoteStreams.clear();
		this.subscribedStreams.clear();
		this.pendingStreams.clear();
		this.mSubableRemoteStreams.clear();
		this.subRemoteStreams.clear();
		this.mAllRemoteStreams.clear();
		this.cachedStreams.clear();
		pendingChatMessages.clear();
		msgIds.clear();
		this.mClientObserver = null;
		this.roomContext = null;
		this.interactBean = null;
		this.domSyncBackupListener = null;
		this.imServerListener = null;
		this.customCallback = null;
		this.doubleTeacher = false;
		this.mediaSyncListener = null;
		this.teacherGoListener = null;
		this.interactListener = null;
		this.audienceUserListener = null;
		this.ballotListener = null;
		this.answerNamedListener = null;
		this.interactCallBack = null;
		this.practiceListener = null;
		this.brainStormListener = null;
		this.classStatusListener = null;
		this.pptTriggerCallback = null;
		this.followUpdateListener = null;
		this.interWramMediaListener = null;
		this.interludeMediaListener = null;
		this.chatListener = null;
		this.cachedUserIds.clear();
		this.lockListener = null;
        this.mediaListener = null;
		// The three managers are process-wide singletons, so releasing them affects any other
		// client instance too. The second MqttManager is the one in the mqtt.client package, and
		// it is disconnected rather than released.
		CCSocketManager.getInstance().release();
		MqttManager.getInstance().release();
		com.bokecc.sskt.base.mqtt.client.MqttManager.getInstance().disconnect();
		CCIMManager.getInstance().release();
	}

	/**
	 * 上报LOG日志接口
	 */
	private void reportRoomLog() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,137,new Class[0],Void.TYPE).isSupported){
			return;
		}
		String roomId = getRoomId();
		String userid = getUserIdInPusher();
		// The report is skipped when the room id or user id is null or empty. The record key joins
		// both with an underscore, e.g. room "r1" and user "u9" give "r1_u9".
		if (roomId == null || roomId.length() == 0) {
			Tools.log("reportLog?roomId == null");
			return;
		} else if (userid == null || userid.length() == 0) {
			Tools.log("reportLog?userid == null");
			return;
		}
		String roomLogRecord = roomId + "_" + userid;
		CCClassLogManager.getInstance().reportLogInfo(roomLogRecord, new CCLogRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(Object response) {
				// The response is cast to String, so any other type throws ClassCastException
				// inside the callback.
				handleReportResponse((String) response);
			}

			public void handleReportResponse(String response) {
				if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,373,new Class[]{String.class},Void.TYPE).isSupported){
					return;
				}
				Tools.log("reportLog?response");
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if(PatchProxy.proxy(new Object[]{new Integer(errorCode),errorMsg},this,changeQuickRedirect,false,374,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported){
					return;
				}
				Tools.log("reportLog?errorCode=" + errorCode + "&errorMsg=" + errorMsg);
			}
		});
	}

    private void sendLogout() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,138,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Tools.log("CCAtlasClient", "logOut");
		// Fire-and-forget: both success and failure are ignored, so leave continues whether or not
		// the server accepted the logout.
		new LogoutRequest(this.sessionId, new CCRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(Object response) {
				handleLogoutResponse((String) response);
			}

			public void handleLogoutResponse(String response) {
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}
		});
    }


	/**
	 * Each setter keeps a single listener: a later call replaces the earlier one and null removes
	 * it.
	 */
	public void setOnServerListener(OnServerListener onServerListener) {
		serverListener = onServerListener;
	}

	public void setOnFollowUpdateListener(OnFollowUpdateListener followUpdateListener) {
		this.followUpdateListener = followUpdateListener;
	}

	public void setOnTeacherDownListener(OnTeacherDownListener onTeacherDownListener) {
		teacherDownListener = onTeacherDownListener;
	}

	public void setOnReceiveNamedListener(OnReceiveNamedListener onReceiveNamedListener) {
		receiveNamedListener = onReceiveNamedListener;
	}

	public void setOnStartNamedListener(OnStartNamedListener onStartNamedListener) {
		startNamedListener = onStartNamedListener;
	}

	public void setOnAnswerNamedListener(OnAnswerNamedListener onAnswerNamedListener) {
		answerNamedListener = onAnswerNamedListener;
	}

	public void setOnRoomTimerListener(OnRoomTimerListener onRoomTimerListener) {
		roomTimerListener = onRoomTimerListener;
	}

	public void setOnRollCallListener(OnRollCallListener onRollCallListener) {
		rollCallListener = onRollCallListener;
	}

	public void setOnBrainStomListener(OnBrainStomListener onBrainStomListener) {
		brainStormListener = onBrainStomListener;
	}

	public void setOnBallotListener(OnBallotListener onBallotListener) {
		ballotListener = onBallotListener;
	}

	public void setOnSendCupListener(OnSendCupListener onSendCupListener) {
		sendCupListener = onSendCupListener;
	}

	public void setOnSendFlowerListener(OnSendFlowerListener onSendFlowerListener) {
		sendFlowerListener = onSendFlowerListener;
	}

	public void setOnSendHammerListener(OnSendHammerListener onSendHammerListener) {
		sendHammerListener = onSendHammerListener;
	}

	public void setInteractListener(CCInteractListener onInteractListener) {
		interactListener = onInteractListener;
	}

	public void setAudienceUserListener(CCAudienceUserListener onAudienceUsertener) {
		audienceUserListener = onAudienceUsertener;
	}

	public void setOnLockListener(OnLockListener onLockListener) {
		this.lockListener = onLockListener;
	}

	public void setOnRecivePublishError(OnRecivePublishError onRecivePublishError) {
		publishErrorListener = onRecivePublishError;
	}

	public void setCCRoomUserSettingListener(CCRoomUserSettingListener socketSettingListener) {
		roomUserSettingListener = socketSettingListener;
	}

	public void setCCJoinUserListener(CCJoinUserInOutSoundListener onCCJoinUserInOutSoundListener) {
		joinUserInOutSoundListener = onCCJoinUserInOutSoundListener;
	}

	public void setOnInterWramMediaListener(OnInterWramMediaListener onInterWramMediaListener) {
		interWramMediaListener = onInterWramMediaListener;
	}

	public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
		videoControlListener = onVideoControlListener;
	}

	public void setOnPublishMessageListener(OnPublishMessageListener onPublishMessageListener) {
		this.publishMessageListener = onPublishMessageListener;
	}

	public void setOnClassStatusListener(OnClassStatusListener onClassStatusListener) {
		classStatusListener = onClassStatusListener;
	}

	public void setOnMediaListener(OnMediaListener onMediaListener) {
		this.mediaListener = onMediaListener;
	}

	public void setOnOperationDocListener(OnOperationDocListener onOperationDocListener) {
		operationDocListener = onOperationDocListener;
	}

	public void setOnUserCountUpdateListener(OnUserCountUpdateListener onUserCountUpdateListener) {
		userCountUpdateListener = onUserCountUpdateListener;
	}

	public void setOnInterludeMediaListener(OnInterludeMediaListener onInterludeMediaListener) {
		interludeMediaListener = onInterludeMediaListener;
	}

	public void setOnRtmpSyncListener(OnRtmpSyncListener rtmpSyncObserver) {
		this.rtmpSyncListener = rtmpSyncObserver;
	}

	public void setOnUserHand(OnUserHand onUserHand) {
		userHandListener = onUserHand;
	}

	public void setOnTeacherGoListener(OnTeacherGoListener onTeacherGoListener) {
		this.teacherGoListener = onTeacherGoListener;
	}

	public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener onDoubleTeacherDocListener) {
		this.doubleTeacherDocListener = onDoubleTeacherDocListener;
	}

	public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener){
		this.talkerAudioStatusListener = listener;
	}

	public void setOnAllowSubscribeListener(OnAllowSubscribeListener listener){
		allowSubscribeListener = listener;
	}

	public void setOnMediaSyncListener(OnMediaSyncListener listener){
		mediaSyncListener = listener;
	}

}
