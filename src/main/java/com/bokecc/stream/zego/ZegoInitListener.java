/*
 * Reports the outcome of SDK initialisation to the manager's listener, logging it, and then stores
 * the media player singleton on the manager.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.zego.player.MediaPlayerWrapper;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

class ZegoInitListener implements IZegoInitSDKCompletionCallback {
	final ZegoLiveManager manager;

	ZegoInitListener(ZegoLiveManager manager) {
		this.manager = manager;
	}

	@Override
	public void onInitSDK(int result) {
		if (result == 0) {
			Tools.log("ZegoLiveManager", "initSDK-success");
			if (manager.liveManagerListener != null) {
				manager.liveManagerListener.onInitSuccess();
			}
		} else {
			Tools.log("ZegoLiveManager", "initSDK-fail:" + result);
			if (manager.liveManagerListener != null) {
				manager.liveManagerListener.onInitFailure(result);
			}
		}
		// This runs after both outcomes, so the manager gets a media player even when init failed.
		manager.mediaPlayer = MediaPlayerWrapper.getInstance();
	}
}
