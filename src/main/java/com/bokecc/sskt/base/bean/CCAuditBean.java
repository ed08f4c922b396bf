/*
 * Data holder for audit and joining details of a live room: name, description, room object, chat
 * and document server addresses, live id, status and start time, push address, the current user's
 * identity, and audio and video pull settings as JSON. Every field is filled through its setter
 * and read back unchanged, with no parsing or checks. Most accessors keep the field's m prefix in
 * their names, such as getmLiveId, so callers must use those exact names.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class CCAuditBean {

	public static ChangeQuickRedirect changeQuickRedirect;

	private String name;
	private String desc;
	private Room room;
	private String mChatServer;
	private String mDocServer;
	private String mLiveId;
	private int mLiveLast;
	private String mLiveStartTime;
	private int mLiveStatus;
	private String mPushUrl;
	private String mUserName;
	private String mUserId;
	private String mUserRole;
	private String mUserSessionId;
	private String mUserRoomId;
	/**
	 * Kept as JSONObject references as given; the bean stores them and does not parse them.
	 */
	private JSONObject mAudio;
	private JSONObject mVideo;
	//音视频相关
	private boolean hasAudioMedia;
	private boolean hasVideoMedia = false;

	public boolean getHasAudioMedia() {
		return hasAudioMedia;
	}

	public void setHasAudioMedia(boolean hasAudioMedia) {
		this.hasAudioMedia = hasAudioMedia;
	}

	public boolean getHasVideoMedia() {
		return hasVideoMedia;
	}

	public void setHasVideoMedia(boolean hasVideoMedia) {
		this.hasVideoMedia = hasVideoMedia;
	}
	/**拉流相关音频参数*/
	public JSONObject getAudio() {
		return mAudio;
	}

	public void setAudio(JSONObject audio) {
		mAudio = audio;
	}

	/**拉流相关视频参数*/
	public JSONObject getVideo() {
		return mVideo;
	}

	public void setVideo(JSONObject video) {
		mVideo = video;
	}

	public Room getRoom() {
		return room;
	}
	
	public void setRoom(Room room) {
		this.room = room;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getmChatServer() {
		return mChatServer;
	}
	public void setmChatServer(String mChatServer) {
		this.mChatServer = mChatServer;
	}
	public String getmDocServer() {
		return mDocServer;
	}
	public void setmDocServer(String mDocServer) {
		this.mDocServer = mDocServer;
	}
	public String getmLiveId() {
		return mLiveId;
	}
	public void setmLiveId(String mLiveId) {
		this.mLiveId = mLiveId;
	}
	/**
	 * mLiveLast and mLiveStatus are plain ints, 0 until set; no range is enforced here.
	 */
	public int getmLiveLast() {
		return mLiveLast;
	}
	
	public void setmLiveLast(int mLiveLast) {
		this.mLiveLast = mLiveLast;
	}
	/**直播开始时间*/
	public String getmLiveStartTime() {
		return mLiveStartTime;
	}
	
	public void setmLiveStartTime(String mLiveStartTime) {
		this.mLiveStartTime = mLiveStartTime;
	}
	public int getmLiveStatus() {
		return mLiveStatus;
	}
	public void setmLiveStatus(int mLiveStatus) {
		this.mLiveStatus = mLiveStatus;
	}
	
	public String getmPushUrl() {
		return mPushUrl;
	}
	public void setmPushUrl(String mPushUrl) {
		this.mPushUrl = mPushUrl;
	}
	
	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmUserId() {
		return mUserId;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	/**当前用户权限*/
	public String getmUserRole() {
		return mUserRole;
	}

	public void setmUserRole(String mUserRole) {
		this.mUserRole = mUserRole;
	}

	/**会话ID*/
	public String getmUserSessionId() {
		return mUserSessionId;
	}

	public void setmUserSessionId(String mUserSessionId) {
		this.mUserSessionId = mUserSessionId;
	}

	/**房间ID*/
	public String getmUserRoomId() {
		return mUserRoomId;
	}

	public void setmUserRoomId(String mUserRoomId) {
		this.mUserRoomId = mUserRoomId;
	}

}
