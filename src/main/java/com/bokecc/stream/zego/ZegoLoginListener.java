/*
 * Handles the result of joining a room and installs the manager's room callback. On success it
 * tells the manager's listener, starts sound level monitoring, registers a LiveEventForwarder and
 * reports one CCStream for each stream already in the room. Each stream's flags come from a type
 * code carried in its stream id. On failure the listener gets a fixed join error code instead.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class ZegoLoginListener implements IZegoLoginCompletionCallback {
	final ZegoLiveManager manager;

	ZegoLoginListener(ZegoLiveManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
		Tools.log(
				"ZegoLiveManager",
				"loginZegoRoom:" + errorCode + ",zegoStreamInfos:"
						+ zegoStreamInfos.length);
		// This is set before the error check, so the room callback is installed whether or not the
		// login succeeded.
		ZegoSdkManager.getInstance().setZegoRoomCallback(manager.roomCallback);
		if (errorCode == 0) {
			if (manager.liveManagerListener != null) {
				manager.liveManagerListener.onJoinChannelSuccess();
			}
			ZegoSoundLevelMonitor.getInstance().setCallback(manager.soundLevelCallback);
			ZegoSoundLevelMonitor.getInstance().start(); // start sound level monitoring
			// A new forwarder is added on each successful login, and it holds this listener to
			// reach the manager.
			ZegoSdkManager.getInstance().addLiveEventListener(
					new LiveEventForwarder(this));

			for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
				CCStream ccs = new CCStream();
				ccs.setUserid(streamInfo.userID);
				// the part after the first '-' of the stream id encodes the stream type
				String[] value = streamInfo.streamID.split("-");
				// For example, "u-10-x" gives "10", while an id with no '-' gives "" and falls to
				// the last branch.
				String streamType = value.length > 1 ? value[1] : "";
				if (streamType.equals("1")) {
					ccs.setHasVideo(true);
					ccs.setHasAudio(false);
					ccs.setScreenStream(true);
					ccs.setHasImprove(false);
				}else if (streamType.equals("10")) {
					ccs.setHasVideo(true);
					ccs.setHasAudio(false);
					ccs.setScreenStream(false);
					ccs.setHasImprove(true);
				}else if (streamType.equals("2")) {
					ccs.setHasVideo(true);
					ccs.setHasAudio(true);
					ccs.setInterCutVideo(true);
				}else if (streamType.equals("3")) {
					ccs.setHasVideo(true);
					ccs.setHasAudio(true);
					ccs.setInterCutVideo(false);
					ccs.setInterCutAudio(true);
				}else {
					ccs.setRemoteIsLocal(false);
					ccs.setHasVideo(true);
					ccs.setHasAudio(true);
					ccs.setScreenStream(false);
					ccs.setHasImprove(false);
				}
				ccs.setStreamId(streamInfo.streamID);

				if (manager.liveManagerListener != null) {
					manager.liveManagerListener.onUserJoined(ccs);
				}
			}
		} else {
			if (manager.liveManagerListener != null) {
				// The SDK's errorCode is not passed on, so the listener always receives 1001.
				manager.liveManagerListener.onJoinFailure(1001);
			}
		}
	}
}
