/*
 * Holds the session data for joining a room: user, room and session ids, token, live status at
 * join, raw base JSON, exit button flag, mq server address and token, a second mq server, cdn
 * switch and live id. The nested CCStream describes one media stream: its owner, audio and video
 * flags, render view, custom attributes and ids. The two stream id getters resolve a stream's
 * identity with different fallbacks. Every other member simply stores and returns its value.
 */
package com.bokecc.sskt.base.bean;

import android.view.SurfaceView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.HashMap;

public class CCBaseBean {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * userid
	 */
	private String mUserid;
	/**
	 * roomid
	 */
	private String mRoomid;
	/*
	 * sessionid
	 */
	private String mSessionid;
	/**
	 * token
	 */
	private String mToken;
	/**
	 * Kept as a raw int as given, with no mapping to named states.
	 */
	private int mLiveStatusAtJoin;
	/**
	 * Stores the raw JSON text as given.
	 */
	private String baseJson;
	/**
	 * 是否显示退出去键
	 */
	private int mShowExit;
	/**
	 * mq服务器
	 */
	private String mMqServer;
	/**
	 * mq服务器token
	 */
	private String mMqServerToken;
	/**
	 * new mq服务器
	 */
	private String mNewMqServer;

	/**
	 * cdnswitch
	 */
	private int mCdnSwitch;

	/**
	 * liveid
	 */
	private String mLiveID;


	public String getUserid() {
		return mUserid;
	}

	public void setUserid(String mUserid) {
		this.mUserid = mUserid;
	}

	public String getRoomid() {
		return mRoomid;
	}

	public void setRoomid(String mRoomid) {
		this.mRoomid = mRoomid;
	}	

	public String getSessionid() {
		return mSessionid;
	}

	public void setSessionid(String mSessionid) {
		this.mSessionid = mSessionid;
	}

	
	public String getToken() {
		return mToken;
	}

	public void setToken(String mToken) {
		this.mToken = mToken;
	}

	public int getLiveStatusAtJoin() {
		return mLiveStatusAtJoin;
	}

	public void setLiveStatusAtJoin(int mLiveStatusAtJoin) {
		this.mLiveStatusAtJoin = mLiveStatusAtJoin;
	}

	
	public String getBaseJson() {
		return baseJson;
	}

	public void setBaseJson(String baseJson) {
		this.baseJson = baseJson;
	}
	
	public int getShowExit() {
		return mShowExit;
	}

	public void setShowExit(int mShowExit) {
		this.mShowExit = mShowExit;
	}

	public void setMqServer(String serverip) {
		this.mMqServer = serverip;
	}

	public String getMqServer() {
		return mMqServer;
	}

	public void setMqServerToken(String mqServerToken) {
		this.mMqServerToken = mqServerToken;
	}

	public String getMqServerToken() {
		return mMqServerToken;
	}
	

	public void setNewMqServer(String NewMqServer) {
		this.mNewMqServer = NewMqServer;
	}

	public String getNewMqServer() {
		return mNewMqServer;
	}
	
	/**
	 * The setter is named setCdnSwitcht while its getter is getCdnSwitch, so callers must use both
	 * names exactly.
	 */
	public void setCdnSwitcht(int cdnswitch) {
		this.mCdnSwitch = cdnswitch;
	}

	public int getCdnSwitch() {
		return mCdnSwitch;
	}
	
	public void setLiveId(String liveid){
		this.mLiveID = liveid;
	}
	
	public String getLiveId(){
		return mLiveID;
	}
	
	/**
	 * One audio or video stream together with its owner and display view. Its flags are plain
	 * fields set by callers and are not checked against each other.
	 */
	public static class CCStream {

		/**
		 * Values that getStreamType compares against: LOCAL 0, REMOTE_NORMAL 1, REMOTE_MIX 2.
		 */
		public static final int LOCAL = 0;
		public static final int REMOTE_NORMAL = 1;
		public static final int REMOTE_MIX = 2;
		public static ChangeQuickRedirect changeQuickRedirect;
		
		private boolean hasImprove = false;
		private boolean remoteIsLocal = false;
		/**
		 * userId
		 */
		private String mUserid;
		/**
		 * is black stream default FALSE
		 */
		private boolean isBlackStream = false;
		private boolean isScreenStream = false;
		public boolean isScreenStream() {
			return isScreenStream;
		}

		public void setScreenStream(boolean isScreenStream) {
			this.isScreenStream = isScreenStream;
		}
		/**
		 * The view the stream is drawn on, stored as given and null until setSurfaceView runs.
		 */
		private SurfaceView surfaceView;


		public SurfaceView getSurfaceView() {
			return surfaceView;
		}

		public void setSurfaceView(SurfaceView surfaceView) {
			this.surfaceView = surfaceView;
		}

		public boolean isBlackStream() {
			return isBlackStream;
		}

		public void setBlackStream(boolean blackStream) {
			isBlackStream = blackStream;
		}

		public void setUserid(String userid) {
			this.mUserid = userid;
		}
		
		private boolean hasAudio;
		private boolean hasVideo;
		/**
		 * customized attributes
		 */
		private HashMap<String,String> attributes = null;
		
		private int mStreamType;
		private String mUserName;

		public void setHasAudio(boolean hasAudio) {
			this.hasAudio = hasAudio;
		}

		public void setHasVideo(boolean hasVideo) {
			this.hasVideo = hasVideo;
		}

		/**
		 * Empty body; the audio flag changes only through setHasAudio.
		 */
		@Deprecated
		public void enableAudio() {
		}

		@Deprecated
		public void disableAudio() {
		}

		/**
		 * Empty body; calling it leaves every field as it was.
		 */
		public void detach() {
		}

		public boolean getHasImprove() {
			return hasImprove;
		}

		public void setHasImprove(boolean hasImprove) {
			this.hasImprove = hasImprove;
		}

		private int template = 0;

		public void setTemplate(int template) {
			this.template = template;
		}

		public int getTemplate() {
			return template;
		}

		public boolean isRemoteIsLocal() {
			return remoteIsLocal;
		}

		public void setRemoteIsLocal(boolean remoteIsLocal) {
			this.remoteIsLocal = remoteIsLocal;
		}

		/**
		 * Empty body; the video flag changes only through setHasVideo.
		 */
		@Deprecated
		public void enableVideo() {
		}

		@Deprecated
		public void disableVideo() {
		}

		/**
		 * the id of the user who owns the stream
		 */
		public String getUserid() {
			return mUserid;
		}

		/**
		 * Does the stream has audio channel
		 * 
		 * @return true if local or remote stream has audio channel
		 */
		public boolean hasAudio() {
			return hasAudio;
		}

		/**
		 * Does the stream has video channel
		 * 
		 * @return true if local or remote stream has video channel
		 */
		public boolean hasVideo() {
			return hasVideo;
		}


		private String mStreamId = null;

		public void setStreamId(String StreamId) {
			mStreamId = StreamId;
		}

		/**
		 * Falls back to the owner's user id when no stream id was set. For example, with mStreamId
		 * null and mUserid "u1" it returns "u1", and once setStreamId("s9") runs it returns "s9".
		 */
		public String getStreamId() {
			if (null != mStreamId) {
				return mStreamId;
			}
			return mUserid;
		}

		/**
		 *获取流的类型 {@link #LOCAL}, {@link #REMOTE_NORMAL} or {@link #REMOTE_MIX}
		 */
		public int getStreamType() {
			return mStreamType;
		}

		public String getUserName() {
			return mUserName;
		}

		public void setUserName(String userName) {
			this.mUserName = userName;
		}
		
		/**
		 * Stores the caller's map reference rather than a copy, so later changes to that map show
		 * through getAttributes.
		 */
		public void setAttributes(HashMap<String,String> attributes){
			this.attributes = attributes;
		}
		
		/**
		 * 获取自定义属性
		 */
		public HashMap<String,String> getAttributes(){
			return attributes;
		}
		/**
		 * unique int ID to identify the user
		 */
		private int mUid = 0;
		/**
		 * getUserInfo and setUserInfo read and write mUid, the int id that getSubRenderId falls
		 * back to.
		 */
		public int getUserInfo() {
			return mUid;
		}

		public void setUserInfo(int mUst) {
			this.mUid = mUst;
		}

		/**
		 * Unlike getStreamId, falls back to the numeric mUid rather than mUserid. For example,
		 * with mStreamId null and mUid 1234 it returns "1234", and with mUid never set it returns
		 * "0".
		 */
		public String getSubRenderId() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 623, new Class[0], String.class);
			// When the proxy result reports isSupported, its result is cast to String and
			// returned, and the fallback logic below is skipped.
			if (result.isSupported) {
				return (String) result.result;
			}
			if (null != mStreamId) {
				return mStreamId;
			}
			return String.valueOf(mUid);
		}
	}
	
}
