/*
 * Passes each live event code and its extended data on to the manager's listener.
 */
package com.bokecc.stream.zego;

import java.util.HashMap;

class LiveEventForwarder implements ZegoLiveEvents {
	final ZegoLoginListener loginListener;

	LiveEventForwarder(ZegoLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void onLiveEvent(int eventCode,
			HashMap<String, String> extendedData) {
		// With no listener set, the event is simply dropped.
		if (loginListener.manager.liveManagerListener != null) {
			loginListener.manager.liveManagerListener.onLiveEvent(eventCode,
					extendedData);
		}
	}
}
